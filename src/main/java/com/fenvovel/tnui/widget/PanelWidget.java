/*
 * Final Container that passes its orientation to Container unchanged; WidgetLayout is its Android
 * peer.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Container;

public final class PanelWidget extends Container
{
    public PanelWidget(int orientation)
    {
        super(orientation);
    }
}
