/*
 * Android subclass of IoProvider that adds no members of its own.
 */
package com.fenvovel.nio.android;

import com.fenvovel.nio.IoProvider;

public final class AndroidIoProvider extends IoProvider {
}
