/*
 * Supplies the rows of the place suggestion list, one AddressListItem for each ParsedAddress in a
 * shared Vector. It works like AddressListAdapter, with three differences: it sets no quality
 * icons, its row menu carries command 1032004, and it formats the ParsedAddress itself rather than
 * an address's components.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

/**
 * Adapter for the places matching the second input.
 * 
 */
final class PlaceListAdapter implements WidgetProvider
{
    private SetHomeScreen screen;

    private Vector places;

    public PlaceListAdapter(SetHomeScreen screen, Vector vector)
    {
        this.screen = screen;
        this.places = vector;
    }

    @Override
    public final int getCount()
    {
        return places.size();
    }

    @Override
    public final Widget createWidget(int index, Widget templateWidget,
            Widget topParent)
    {
        Widget widget = null;
        ParsedAddress place = (ParsedAddress) places.elementAt(index);

        AddressListItem item;
        // Only a new item gets its menu, colors, font and margin; a reused template keeps those
        // and only has its index reset through setType. The text and backgrounds set below run on
        // both paths, so a reused item always shows the current place.
        if (templateWidget == null) {
            item = UiFactory
                    .getInstance()
                    .createAnimatedItem(index);

            item.setIconGap(5, 0);

            Menu2 menu = UiFactory.newCommandList();
            menu.addItem("", 1032004);
            item.setMenu(menu, 1);

            item.setTitleColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(8));
            item.setColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(8));
            item
                    .setFont(Skin.getInstance().getImage(
                            1011));

            // The model cast means the screen's model must be a HomeLayoutDimensions.
            item.getTheme().put(-10000001,
                    ((HomeLayoutDimensions) screen.model).marginWidth);
        }
        else {
            item = (AddressListItem) templateWidget;
            item.setType(index);
        }

        item.setAddress2(ResourceManager.getInstance().getConverter()
                .formatAddress(place, false));
                // Only the final index, places.size() - 1, takes the last-item backgrounds; in a
                // one-place list, index 0 gets the last ones.
                if(index != places.size()-1)
                {
                    item.getTheme().put(-10000007, ImageResolver.middleItemBg);
                    item.getTheme().put(-10000006, ImageResolver.middleItemFocusedBg);
                }
                else
                {
                    item.getTheme().put(-10000007, ImageResolver.lastItemBg);
                    item.getTheme().put(-10000006, ImageResolver.lastItemFocusedBg);
                }
        widget = item;

        return widget;
    }

}
