/*
 * Supplies the rows of a share page's address list from a vector of AddressDetails. getCount
 * reports the vector size. createWidget either builds a new AddressListItem, styled from the Skin
 * with a one-entry command menu and the host as its action listener, or reuses the widget it is
 * handed. In both cases it then fills in the name and the city-plus-street line for that index.
 */
package com.fenvovel.module.share;

import com.fenvovel.data.datatypes.address.AddressDetails;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class AddressListAdapter implements WidgetProvider {

    private Vector addresses;

    private SharePage host;

    AddressListAdapter(SharePage host, Vector addresses) {
        this.host = host;
        this.addresses = addresses;
    }

    @Override
    public final int getCount() {
        return addresses.size();
    }

    @Override
    public final Widget createWidget(int index, Widget w, Widget next) {
        // The cast expects every element of the vector to be an AddressDetails, and index must lie
        // in 0..getCount()-1.
        AddressDetails address = (AddressDetails) addresses.elementAt(index);
        final AddressListItem item;
        // A reused widget already has its colors, fonts, menu and listener from when it was first
        // built, so only its type index is refreshed here.
        if (w == null) {
            item = UiFactory.getInstance().createAnimatedItem(index);
            item.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
            item.setShareInfoColors(Skin.getInstance().getColor(0), Skin.getInstance()
                    .getColor(8));
            item.setFont(Skin.getInstance().getImage(1006));
            item.setSecondaryFont(Skin.getInstance().getImage(1007));
            Menu2 menu = UiFactory.newCommandList();
            menu.addItem("", 1014007);
            item.setMenu(menu, 1);
            item.setActionListener(host);
        } else {
            item = (AddressListItem) w;
            item.setType(index);
        }

        item.setTitle2(address.getName());
        // The address line is the city name, ", ", then the full address, both looked up by the
        // row itself: its city, then its street.
        String fulladdress = address.getCity() + ", ";
        fulladdress += address.getStreet();
        item.setAddress2(fulladdress);
        return item;
    }

}
