/*
 * Supplies the rows of the address suggestion list, building or reusing one AddressListItem for
 * each Address in a shared Vector. A new item gets its menu, colors, font and margin once. Every
 * call, new or reused, then sets the icon pair from the address quality and address-book
 * membership, the formatted address text and the middle-or-last background pair. The list widget
 * asks getCount for the size, then calls createWidget for each index it shows.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

/**
 * Adapter for the addresses matching the first input.
 * 
 * 
 */
final class AddressListAdapter implements WidgetProvider
{
    private SetHomeScreen screen;

    /**
     * The adapter keeps this Vector by reference and reads it on every call, so AddressListTask
     * and AddressInputListener replace the list contents by installing a new adapter.
     */
    private Vector addresses;

    public AddressListAdapter(SetHomeScreen screen, Vector vector)
    {
        this.screen = screen;
        this.addresses = vector;
    }

    @Override
    public final int getCount()
    {
        return addresses.size();
    }

    @Override
    public final Widget createWidget(int index, Widget templateWidget,
            Widget topParent)
    {
        Widget widget = null;
        Address address = (Address) addresses.elementAt(index);

        AddressListItem item;
        // A null template means the list has no widget to reuse, so a full item is built;
        // otherwise only its index is reset through setType and the styling it already has is
        // kept.
        if (templateWidget == null) {

            item = UiFactory
                    .getInstance()
                    .createAnimatedItem(index);

            item.setAddress2(ResourceManager.getInstance()
                    .getConverter().formatAddress(address.getComponents(), false));

            item.setIconGap(5, 0);

            Menu2 menu = UiFactory.newCommandList();
            // The single menu entry carries command 1032003, so activating a row reaches the
            // item's listener as that command.
            menu.addItem("", 1032003);
            item.setMenu(menu, 1);

            item.setTitleColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(8));
            item.setColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(8));
            item
                    .setFont(Skin.getInstance().getImage(
                            1011));

            // The margin comes from the screen's model, so that model must be a
            // HomeLayoutDimensions or the cast throws ClassCastException.
            item.getTheme().put(-10000001,
                    ((HomeLayoutDimensions) screen.model).marginWidth);
        }
        else {
            item = (AddressListItem) templateWidget;
            item.setType(index);
        }
        byte quality = address.getQuality();
        // History icons go to quality 0, or to quality 1 when the address has catalogs and the
        // address book does not contain it. Every other case gets favorite icons, for example
        // quality 2, or quality 1 with null catalogs or an address already in the book.
        if (quality == 0
                || (quality == 1 && address.getCatalogs() != null && !MiscDao.getInstance()
                        .getAddressBook().containsAddress(address))) {
            item.getTheme().put(10002,
                    IconResources.listHistoryIconUnfocused);
            item.getTheme().put(10001,
                    IconResources.listHistoryIconFocused);
        }
        else {
            item.getTheme().put(10002,
                    IconResources.listFavoritesIconUnfocused);
            item.getTheme().put(10001,
                    IconResources.listFavoritesIconFocused);
        }

        item.setAddress2(ResourceManager.getInstance().getConverter()
                .formatAddress(address.getComponents(), false));
                // Only the final index takes the last-item backgrounds; with 3 addresses, indexes
                // 0 and 1 get middle backgrounds and index 2 gets last ones, and a reused item is
                // reset both ways.
                if(index != addresses.size()-1)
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
