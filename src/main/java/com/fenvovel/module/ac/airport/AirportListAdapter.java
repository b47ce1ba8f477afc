/*
 * Feeds airport names to the search screen's virtual list, one reusable item per entry. It holds
 * the Vector it was given rather than a copy, so getCount and createWidget see later changes to
 * that Vector.
 */
package com.fenvovel.module.ac.airport;

import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class AirportListAdapter implements WidgetProvider {
    private Vector items;

    public AirportListAdapter(Vector airports) {
        items = airports;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Widget createWidget(int index, Widget oldControl, Widget parent) {
        // Every element must be a String, or this cast throws ClassCastException.
        String airport = (String)items.elementAt(index);

        AddressListItem item;
        if (oldControl == null) {
            // index used for the id
            item = UiFactory.getInstance().createAnimatedItem(index);
            item.setIconGap(5, 0);
            // set context menu
            Menu2 menu = UiFactory.newCommandList();
            // Each new item's context menu has one entry raising 1031004, which
            // AirportView.canPrepareModel turns into a selected airport.
            menu.addItem("", 1031004);
            item.setMenu(menu, 1);
            item.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
            item.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
            item.setFont(Skin.getInstance().getImage(1005));
            item.getTheme().put(10002, IconResources.LIST_ITEM_ICON_FOCUSED);
            item.getTheme().put(10001, IconResources.LIST_ITEM_ICON);

        } else {
            // A recycled item keeps its menu, colors and icons; only its type is reset to the new
            // index, and its title below.
            item = ((AddressListItem)oldControl);
            item.setType(index);
        }

        item.setTitle2(airport);

        return item;
    }
}
