/*
 * Handles the panel's events: type 1 messages carry an id in holder that slides the panel or
 * passes the message to its anchor, and type 3 pointer events record activity and may snap the
 * panel.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.PointerEvent;

final class WidgetEventHandler implements EventHandler
{
    private CitizenLocationDataDetailPanel owner;

    WidgetEventHandler(CitizenLocationDataDetailPanel panel)
    {
        owner = panel;
    }

    @Override
    public final boolean handleEvent(CoreMessage message)
    {
        if (message.type == 1)
        {
            int id = message.holder.value;

            // Id 1000001 slides right only from state 0, 1000002 slides left only from states 1
            // and 2, and the text ids reach the anchor only while dragging in state 2; every type
            // 1 message returns true.
            if (id == 1000001)
            {
                if (owner.state == 0)
                {
                    owner.slideRight();
                }
            }
            else if (id == 1000002)
            {
                if (owner.state == 2 || owner.state == 1)
                {
                    owner.slideLeft();
                }
            }
            else if (id == owner.secondaryTextId || id == owner.primaryTextId)
            {
                if (owner.userDragging && owner.state == 2 && owner.anchor != null)
                {
                    owner.anchor.handleEvent(message);
                }
            }

            return true;
        }

        if (message.type == 3)
        {
            // Activity is recorded before the early return for states 3 and 4, except in states 0
            // and 4.
            if (owner.state != 0 && owner.state != 4)
            {
                owner.touch();
            }

            if (owner.state == 3 || owner.state == 4)
            {
                return false;
            }

            PointerEvent key = message.pointerEvent;
            // Only single-count events reach snapping; action 1 returns false either way, while
            // actions 3 and 4 return true only when snapToNearest reports a snap.
            if (key.count != 1)
            {
                return false;
            }

            switch (key.action)
            {
                case 1:
                    if (owner.snapToNearest())
                    {
                        return false;
                    }
                    break;

                case 3:
                case 4:
                    if (owner.snapToNearest())
                    {
                        return true;
                    }
                    break;

            }
        }

        return false;
    }
}
