/*
 * Focus listener for a SelectableItemGroup that turns a pointer action on one of its icons into a
 * selection. Only message type 3 with pointer action 1, coming from a SelectableIconWidget that
 * belongs to the group, has any effect; false is returned in every case.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.MenuItem2;
import com.fenvovel.tnui.core.Widget;

final class ItemSelectionListener implements EventHandler
{
    private SelectableItemGroup owner;

    ItemSelectionListener(SelectableItemGroup group)
    {
        owner = group;
    }

    @Override
    public final boolean handleEvent(CoreMessage message)
    {
        switch (message.type)
        {
            default:
                break;

            case 3:
                switch (message.pointerEvent.action)
                {
                    case 1:
                        Widget widget = message.source;
                        if (widget instanceof SelectableIconWidget)
                        {
                            // indexOf gives -1 for a widget outside the group, and such a widget
                            // is skipped.
                            int index = owner.indexOf(widget);
                            if (index != -1)
                            {
                                owner.selectIndex(index);

                                // After selecting, the group's action listener gets a type 1
                                // message whose holder carries the id of item 0 in the group's
                                // slot 1 menu, or -1000 when that menu or item is missing.
                                if (owner.actionListener != null)
                                {
                                    CoreMessage reply = new CoreMessage(1, owner);
                                    Menu2 menu = owner.getMenu(1);
                                    MenuItem2 item;
                                    int itemId;
                                    if (menu != null && (item = menu.getItem(0)) != null)
                                    {
                                        itemId = item.id;
                                    }
                                    else
                                    {
                                        itemId = -1000;
                                    }
                                    reply.holder = new IntHolder(itemId);
                                    owner.actionListener.handleEvent(reply);
                                }
                            }
                        }
                        break;
                }
                break;
        }

        return false;
    }
}
