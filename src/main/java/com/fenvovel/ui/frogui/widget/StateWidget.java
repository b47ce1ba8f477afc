package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Widget;

/**
 * Extended from {@link Widget}. Super class of widgets which have a
 * disabled state.
 */
public abstract class StateWidget extends Widget {

    public StateWidget(int id) {
        super(id);  
    }

    /**
     * sends the disabled state to the peer.
     * 
     * @param disabled
     */
    public final void setDisabled(boolean disabled) {
        // peer must be set before this is called. The same message is sent with the given
        // value.
        peer.dispatch(-11000000, new Object[] { Boolean.valueOf(disabled) });
    }

}
