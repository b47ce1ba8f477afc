/*
 * Package-private GLContextHolder subclass with only a no-argument constructor.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.opengles.GLContextHolder;

final class EmptyGlConfig extends GLContextHolder {
    public EmptyGlConfig() {
    }
}
