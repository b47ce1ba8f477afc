/*
 * An empty final class; it declares no fields or methods.
 */
package com.fenvovel.app.android.tnn;

public final class R$drawable {
}
