package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

public abstract class ClickableWidget extends Widget {
    protected int clickCount = 0;

    /**
     * Final so subclasses cannot change the dispatch. Only a type-5 message with input action 1
     * calls onTick and counts as handled.
     */
    protected final boolean onEvent(CoreMessage msg) {
        boolean result = false;

        switch (msg.type) {
            case 5:
                if (msg.holder.value == 1) {
                    onTick();
                    result = true;
                }
        }

        // Any other message, including type 5 with another action, is left unhandled.
        return result;
    }

    /**
     * Updates itself before a repaint is done.
     */
    protected void paint(Graphics g) {
    }

    /** called on each timer tick */
    protected abstract void onTick();

    public ClickableWidget(int id) {
        super(id);
    }

    /** called when the hosting popup is detached */
    protected abstract void onDismiss();
}
