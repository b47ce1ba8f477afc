/*
 * Chooses the peer for a widget by testing its type in a fixed order, so the first matching type
 * wins: FilterService gets a popup, StateWidget a clickable view, NoPaintWidget a surface view and
 * NumericInputWidget a text field. Any other widget goes to the base factory.
 */
package com.fenvovel.ui.frogui.widget.android;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.ui.frogui.widget.FilterService;
import com.fenvovel.ui.frogui.widget.NoPaintWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.StateWidget;

/**
 * Builds the Widget peers for the frogui widgets.
 */
public class AndroidWidgetFactory extends com.fenvovel.tnui.widget.android.AndroidWidgetFactory {
    @Override
    public Peer createPeer(Widget widget) {
        Peer result = null;

        if (widget instanceof FilterService) {
            result = new AndroidPopup(this.context, (FilterService) widget);
        } else if (widget instanceof StateWidget) {
            result = new ClickableView(this.context, widget);
        } else if (widget instanceof NoPaintWidget) {
            result = new WidgetSurfaceView(this.context, widget);
        } else if (widget instanceof NumericInputWidget) {
             // AndroidTextField takes a LabelWidget, so the widget is cast to that type.
             result = new AndroidTextField(this.context, (LabelWidget) widget);
        } else {
            result = super.createPeer(widget);
        }

        return result;
    }
}
