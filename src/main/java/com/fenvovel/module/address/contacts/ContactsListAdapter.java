/*
 * Feeds the found contacts to the virtual list in ContactsListView. getCount reports the size of
 * the Vector, and createWidget builds or reuses an AddressListItem for a row. KEY_SEARCH_TYPE in
 * the owner's mvcContext decides each row's label and its single menu action. Search type 3 gets a
 * phone label and action 1034003, while other types get an address label and action 1034002. The
 * owner listens for each item's actions, and it reads the row index back from the item's type.
 */
package com.fenvovel.module.address.contacts;

import com.fenvovel.app.ContactInfo;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class ContactsListAdapter implements WidgetProvider
{
    private ContactsListView owner = null;
    /**
     * The same Vector that ContactsListView read under contactsListKey. Row indexes refer to its
     * elements.
     */
    private Vector items = null;

    ContactsListAdapter(ContactsListView owner_, Vector items_) {
        owner = owner_;
        items = items_;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Widget createWidget(int index, Widget convertView, Widget dummy) {
        // index must be within items, or elementAt throws.
        ContactInfo info = (ContactInfo) items.elementAt(index);
        // A null convertView means there is no widget to reuse, so a new item is built with its
        // colours, theme images, fonts and action menu.
        if (convertView == null) {
            AddressListItem menuItem = UiFactory.getInstance().createAnimatedItem(index);
            menuItem.setTitle2(buildLabel(info));
            menuItem.setTitleColors(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
            menuItem.getTheme().put(-10000006, ImageResolver.highlightImage);
            menuItem.getTheme().put(-10000007, ImageResolver.defaultImage);
            menuItem.setFont(Skin.getInstance().getImage(1005));
            menuItem.setSecondaryFont(Skin.getInstance().getImage(1003));
            Menu2 itemMenu = UiFactory.newCommandList();

            // In ContactsController.actionTable, action 1034003 leads to the phone-forwarding
            // state and 1034002 to address validation.
            if(owner.mvcContext.getInt(MvcConstants.KEY_SEARCH_TYPE) == 3){
                itemMenu.addItem("", 1034003);
            }else{
                itemMenu.addItem("", 1034002);
            }
            menuItem.setMenu(itemMenu, 1);
            menuItem.setActionListener(owner);
            return menuItem;
        }
        else {
            // A reused item gets the new row index as its type, because ContactsListView.onMessage
            // reads getType() as the selected index. Only the title is refreshed here. The menu
            // and styling from the item's first use are kept.
            convertView.setType(index);
            ((AddressListItem) convertView).setTitle2(buildLabel(info));
            return convertView;
        }
    }

    private String buildLabel(ContactInfo info) {
        String txt = null;
        // Search type 3 labels a row by phone and other types by address. The prefix strings come
        // from the "contacts" resource group.
        switch (owner.mvcContext.getInt(MvcConstants.KEY_SEARCH_TYPE)) {
            case 3:
                String phone = null;
                // phoneType 0 to 4 each add a prefix, so type 1 gives string 10011, a space and
                // the formatted number. Any other type shows only the formatted number.
                switch (info.phoneType) {
                    case 0:
                        phone = ResourceManager.getInstance().getStringSource().getString(10014, "contacts") + " " + ResourceManager.getInstance().getConverter().formatPhoneNumber(info.phone);
                        break;
                    case 1:
                        phone = ResourceManager.getInstance().getStringSource().getString(10011, "contacts") + " " + ResourceManager.getInstance().getConverter().formatPhoneNumber(info.phone);
                        break;
                    case 2:
                        phone = ResourceManager.getInstance().getStringSource().getString(10010, "contacts") + " " + ResourceManager.getInstance().getConverter().formatPhoneNumber(info.phone);
                        break;
                    case 3:
                        phone = ResourceManager.getInstance().getStringSource().getString(10013, "contacts") + " " + ResourceManager.getInstance().getConverter().formatPhoneNumber(info.phone);
                        break;
                    case 4:
                        phone = ResourceManager.getInstance().getStringSource().getString(10012, "contacts") + " " + ResourceManager.getInstance().getConverter().formatPhoneNumber(info.phone);
                        break;
                    default:
                        phone = ResourceManager.getInstance().getConverter().formatPhoneNumber(info.phone);
                        break;
                }

                txt = phone;
                break;

            default:
                String temp = "";
                int addrType = info.addressType;
                // Line breaks become ", " so that the label fits on one line. For example,
                // "Springfield\n12 Main St" becomes "Springfield, 12 Main St". info.address must
                // not be null.
                String addr = info.address.replaceAll("\n", ", ");
                // addressType 0 and 1 get a prefix string, and any other type shows the bare
                // address.
                if (addrType == 0) {
                    temp = ResourceManager.getInstance().getStringSource().getString(10010, "contacts");
                    temp = temp + " " + addr;
                } else if(addrType==1){
                    temp= ResourceManager.getInstance().getStringSource().getString(10011, "contacts");
                    temp=temp+" "+addr;
                }else{
                    temp=addr;
                }

                txt = temp;
        }

        return txt;
    }
}
