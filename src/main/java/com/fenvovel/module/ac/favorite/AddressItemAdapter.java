/*
 * Turns each Address in a Vector into an AddressListItem row for a list owned by
 * FavoriteListScreen. getCount reports the Vector's size, and createWidget fills one row per
 * index, reusing the widget passed in when there is one. Menus, styling and the shared MVC context
 * come from the owner screen.
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class AddressItemAdapter implements WidgetProvider
{
    AddressItemAdapter(FavoriteListScreen favoriteListScreen, Vector addresses, boolean selectable)
    {
        this.owner = favoriteListScreen;
        this.addresses = addresses;
        this.selectable = selectable;
    }

    @Override
    public final int getCount()
    {
        return addresses.size();
    }

    @Override
    public final Widget createWidget(int index, Widget uiobject, Widget uiobject1)
    {
        // Vector.elementAt throws for an index outside 0..size-1, so callers must keep the index
        // below getCount.
        Address address = (Address)addresses.elementAt(index);
        AddressListItem addresslistitem;
        if(uiobject == null)
            addresslistitem = UiFactory.getInstance().createAnimatedItem(index);
        else
        {
            // A reused widget must already be an AddressListItem or the cast fails, and setType is
            // given the new index.
            addresslistitem = (AddressListItem)uiobject;
            addresslistitem.setType(index);
        }
        // A row gets a menu only when the context has no KEY_HIDE_MENU entry and the list is not
        // in selection mode.
        if(!owner.mvcContext.containsKey(MvcConstants.KEY_HIDE_MENU) && !selectable)
        {
            Menu2 menu2;
            // Addresses with a POI get the owner's address menu and the others get its default
            // menu, and both menus are labeled with the address label.
            if(address.getPoi() == null)
            {
                menu2 = owner.buildDefaultMenu(index);
                menu2.label = address.getLabel();
            } else
            {
                menu2 = owner.buildAddressMenu(index, address.getPoi());
                menu2.label = address.getLabel();
            }
            addresslistitem.setMenu(menu2, 3);
        }
        addresslistitem.setTitle2(address.getLabel());
        addresslistitem.setAddress2(ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false));
        owner.styleListItem(addresslistitem, selectable);
        return addresslistitem;
    }

    private FavoriteListScreen owner;
    private Vector addresses;
    private boolean selectable;
}
