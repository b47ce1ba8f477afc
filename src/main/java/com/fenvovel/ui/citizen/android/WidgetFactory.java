/*
 * Chooses the Android peer view for each widget type, falling back to the base factory for any
 * type not listed here.
 */
package com.fenvovel.ui.citizen.android;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.ItemList;
import com.fenvovel.ui.citizen.LayerPanel;
import com.fenvovel.ui.citizen.ToolbarWidget;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.frogui.widget.android.AndroidWidgetFactory;

public final class WidgetFactory extends AndroidWidgetFactory {
    @Override
    public final Peer createPeer(Widget widget) {
        Peer peer = null;
        // Tests run in order and the first match wins, so a widget of two listed types gets the
        // earlier peer; a VirtualListWidget must also be a CheckWidget or the cast throws.
        peer = widget instanceof CitizenWebComponent ? new CitizenWebView(context, (CitizenWebComponent)widget) :
                widget instanceof ItemList ? new ItemListPager(context, (ItemList)widget) :
                    widget instanceof ZoomWidget || widget instanceof LayerPanel ? new ZoomView(context, widget) :
                        widget instanceof ToolbarWidget ? new CitizenView(context, (ToolbarWidget)widget) :
                            widget instanceof VirtualListWidget ? new CitizenScrollView(this.context,
                                    (CheckWidget)widget) : super.createPeer(widget);
        return peer;
    }
}
