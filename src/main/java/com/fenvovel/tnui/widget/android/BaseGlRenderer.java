/*
 * Package-private GLStateHolder subclass that adds only a protected constructor.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.opengles.GLStateHolder;

final class BaseGlRenderer extends GLStateHolder {
    protected BaseGlRenderer() {
    }
}
