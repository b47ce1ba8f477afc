/*
 * Handles events from the place list. A type 1 message whose source is a LineWidget empties the
 * list by installing a PlaceListAdapter over a new Vector and returns true. Every other message
 * leaves the list as it is and returns false.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

final class HomeEventListener implements EventHandler
{
    private SetHomeScreen screen;

    private VirtualListWidget list;

    HomeEventListener(SetHomeScreen screen, VirtualListWidget list)
    {
        this.screen = screen;
        this.list = list;
    }

    @Override
    public final boolean handleEvent(CoreMessage msg)
    {
        boolean processed = false;
        if (msg.type == 1) {
            if (msg.source instanceof LineWidget) {
                list.setAdapter(new PlaceListAdapter(screen,
                        new Vector()));
                processed = true;
            }
        }
        return processed;
    }
}
