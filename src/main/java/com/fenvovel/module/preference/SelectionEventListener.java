/*
 * Relays a chosen list row to the combo box. When the box has an action listener and a type-1
 * message carries holder value -1000, the list's selected index becomes the box's selection, and
 * the message, re-sourced to the box, goes to that listener. It returns false in every case.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.citizen.SelectableItemGroup;

final class SelectionEventListener implements EventHandler
{
    private PreferenceListWidget owner;

    SelectionEventListener(PreferenceListWidget owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean handleEvent(CoreMessage evt)
    {
        if (owner.actionListener != null && evt.type == 1
                && evt.holder.value == -1000)
        {
            int lastRun = ((SelectableItemGroup) owner.listWidget)
                    .getSelectedIndex();
            owner.setSelectedIndex(lastRun);
            evt.source = owner;
            owner.actionListener.handleEvent(evt);
        }
        return false;
    }

}
