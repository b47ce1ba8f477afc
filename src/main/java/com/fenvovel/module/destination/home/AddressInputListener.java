/*
 * Resets the address suggestion list to an empty adapter when its input's title becomes the empty
 * string, so old matches disappear once the field is cleared.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

/**
 * Clears the address list when the first input is emptied.
 * 
 */
final class AddressInputListener implements TitleListener
{
    private SetHomeScreen screen;

    
    private VirtualListWidget list;

    AddressInputListener(SetHomeScreen screen,
            VirtualListWidget list)
    {
        this.screen = screen;
        this.list = list;
    }

    @Override
    public final void onTitleChanged(Widget w, String title)
    {
        // Only an exact empty string resets the list; a null title fails equals and leaves the
        // list unchanged.
        if ("".equals(title)) {
            list.setAdapter(new AddressListAdapter(screen,
                    new Vector()));
        }
    }
}
