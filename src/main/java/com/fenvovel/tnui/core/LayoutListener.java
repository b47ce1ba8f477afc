/*
 * Callback given a widget and a position and size.
 */
package com.fenvovel.tnui.core;

public interface LayoutListener {
    void onLayout(Widget container, int x, int y, int w, int h);
}
