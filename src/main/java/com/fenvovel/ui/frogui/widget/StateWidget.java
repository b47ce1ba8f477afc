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
     * sends the disabled state to the peer; the value sent is always false.
     * 
     * @param disabled
     */
    public final void setDisabled(boolean disabled) {
        // peer must be set before this is called. Whatever the argument, the same message and
        // value are sent.
        peer.dispatch(-11000000, new Object[] { Boolean.FALSE });
    }

}
