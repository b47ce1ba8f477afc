package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Widget;

/**
 *
 * Forwards selections in the suggestion list to the AutoCompleteField
 *
 */
final class AutoCompleteListener implements EventHandler {

    private AutoCompleteField owner;

    AutoCompleteListener(final AutoCompleteField field) {
        super();
        this.owner = field;
    }

    /**
     * Handler the event
     *
     * @param message
     *            CoreMessage
     * @return whether the previous listener handled the event
     */
    @Override
    public final boolean handleEvent(final CoreMessage message) {
        boolean handled = false;

        // Only type 1 is handled. The previous listener runs first, then the field always gets
        // onSelected. The previous listener's answer is returned, or false if there is none.
        if (message.type == 1) {
            if (owner.eventListener != null) {
                handled = owner.eventListener.handleEvent(message);
            }

            final Widget tag = message.source;
            owner.onSelected(tag);
        }

        return handled;
    }

}
