/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenvovel.app.android.tnn;

public final class Manifest$permission {
}
