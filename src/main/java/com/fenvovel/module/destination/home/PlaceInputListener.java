/*
 * Resets the place suggestion list to an empty PlaceListAdapter when the watched input's title
 * becomes exactly the empty string; a null or nonempty title leaves the list as it is.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

/**
 * Clears the place list when the second input is emptied.
 * 
 */
final class PlaceInputListener implements TitleListener
{
    private SetHomeScreen screen;

    private VirtualListWidget list;

    PlaceInputListener(SetHomeScreen screen,
            VirtualListWidget list)
    {
        this.screen = screen;
        this.list = list;
    }

    @Override
    public final void onTitleChanged(Widget w, String title)
    {
        if ("".equals(title)) {
            list.setAdapter(new PlaceListAdapter(screen,
                    new Vector()));
        }
    }
}
