/*
 * Routes events from the owner's child widgets back to the owning TextInputWidget's listeners. A
 * type-1 message from a LineWidget goes unchanged to textListener. A title change, the key point
 * (1, 24) or a pointer action 0 on a NumericInputWidget becomes a new type-1 message for
 * dismissListener, carrying an IntHolder with the owner's pageIndex. The owner's hasTyped flag
 * makes onTitleChanged skip one change.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Point;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;

final class CitizenEventHandler implements TitleListener, EventHandler {
    private TextInputWidget owner;
    
    CitizenEventHandler(TextInputWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onTitleChanged(Widget sender, String title) {
        // hasTyped absorbs exactly one title change: the flag is cleared and nothing is sent, so a
        // change made by typing does not reach dismissListener.
        if (owner.hasTyped) {
            owner.hasTyped = false;
        } else {
            // An empty title never triggers a dismiss message.
            if (sender instanceof NumericInputWidget
                && title.length() > 0) {
                CoreMessage event = new CoreMessage(1, sender);
                event.holder = new IntHolder(owner.pageIndex);
                owner.dismissListener.handleEvent(event);
            }
        }

    }

    @Override
    public final boolean handleEvent(CoreMessage event) {
        int type = event.type;
        switch (type) {
            case 1:
                if (event.source instanceof LineWidget) {
                    owner.textListener.handleEvent(event);
                }
                break; 
            case 2:
                Point point = event.point;
                // Only the point (1, 24) from a numeric input leads to a dismiss message; any
                // other point is ignored.
                if ((event.source instanceof NumericInputWidget) && point.x == 1 &&
                    point.y == 24) {
                    CoreMessage newEvent = new CoreMessage(1, event.source);
                    newEvent.holder = new IntHolder(owner.pageIndex);
                    newEvent.source = event.source;
                    owner.dismissListener.handleEvent(newEvent);
                }
                break;

            case 3:
                PointerEvent packet = event.pointerEvent;
                if ((event.source instanceof NumericInputWidget) && packet.action == 0) {
                    // The source is replaced with the numeric input right after construction, so
                    // dismissListener sees the same source as in case 2.
                    CoreMessage newEvent = new CoreMessage(1, owner);
                    newEvent.holder = new IntHolder(owner.pageIndex);
                    newEvent.source = event.source;
                    owner.dismissListener.handleEvent(newEvent);
                }
                break;
        }
        // Returns false in every case, including unknown types, so callers never see an event as
        // consumed here.
        return false;

    }
}
