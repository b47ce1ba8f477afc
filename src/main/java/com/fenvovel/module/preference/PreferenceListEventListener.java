/*
 * Listens on the dropdown container. For a message whose point.y is 29, it closes the dropdown,
 * reselects the stored selectedIndex in the list (discarding any highlight not committed) and
 * returns true; every other message returns false.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.citizen.SelectableItemGroup;

final class PreferenceListEventListener implements EventHandler
{
    private PreferenceListWidget owner;

    PreferenceListEventListener(PreferenceListWidget owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean handleEvent(CoreMessage evt)
    {
        boolean ret = false;

        if (evt.point.y == 29)
        {
            owner.dropdown.detach();
            // Restore the former selected item
            if (owner.listWidget != null)
                ((SelectableItemGroup) owner.listWidget)
                        .selectIndex(owner.selectedIndex);
            ret = true;
        }
        return ret;
    }
}
