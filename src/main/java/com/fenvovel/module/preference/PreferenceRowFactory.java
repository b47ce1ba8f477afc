/*
 * Supplies the settings page's rows, choosing a layout by each item's id and reusing a passed-in
 * widget where the branch allows. Every row gets the page as its action listener and a one-entry
 * command list whose command id, such as 1006006 or 1001001, appears as an event in the
 * controllers' transition tables. Row widget ids are the item id plus 700, so item 8 becomes 708.
 * getCount returns the constructor's position argument, which must not exceed items.length.
 */
package com.fenvovel.module.preference;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.preference.PreferenceIntList;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

final class PreferenceRowFactory implements WidgetProvider
{
    private PreferencePage page;

    private int count;

    private PreferenceIntList[] items;

    PreferenceRowFactory(PreferencePage controller, int position,
            PreferenceIntList[] items)
    {
        this.page = controller;
        this.count = position;
        this.items = items;
    }

    @Override
    public final int getCount()
    {
        return count;
    }

    @Override
    public final Widget createWidget(int index, Widget widget,
            Widget parent)
    {
        PreferenceItemWidget widget2;

        // Id 7 always gets a fresh widget and ignores any recycled one; its value shows the stored
        // display name, or a resource string when none is set.
        if (items[index].id == 7)
        {
            String name = items[index].name;
            widget2 = new PreferenceItemWidget(items[index].id + 700, name);
            widget2.setFont(Skin.getInstance().getImage(1005));
            widget2.setColors(Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(8));

            widget2.getTheme().put(-10000007, ImageResolver.ROW_DIVIDER);
            widget2.getTheme().put(-10000006, ImageResolver.ROW_BACKGROUND);

            widget2.setActionListener(page);
            // Theme sizes come from the page's model, which must be a PreferenceLayout.
            widget2.getTheme().put(-10000001, ((PreferenceLayout) page.model).topWidget2);
            widget2.getTheme().put(-10000000, ((PreferenceLayout) page.model).widthWidget);

            widget2
                    .setValue(MiscDao
                            .getInstance().getSettings().hasDisplayName() ? MiscDao
                            .getInstance().getSettings().getDisplayName() : ResourceManager
                            .getInstance().getStringSource()
                            .getString(80018, "preference"));

            // Set after construction, replacing the label font that the constructor copied into
            // valueFont.
            widget2.valueFont = Skin
                    .getInstance().getImage(1007);
            widget2.setColors4(
                    Skin.getInstance().getColor(0),
                    Skin.getInstance().getColor(20));
            // Fixes this row in the UP_DOWN arrangement, so label and value always stack
            // regardless of width.
            widget2
                    .setDragListener(LayoutMode.UP_DOWN);
            Menu2 listMenu = UiFactory.newCommandList();
            listMenu.addItem("", 1006011);
            widget2.setMenu(listMenu, 1);

        } else if (items[index].id == 5
                || items[index].id == 6)
        {

            // A new widget is created only when nothing is recycled. A recycled widget must be a
            // PreferenceItemWidget or the cast throws, and only its font, text and stacking flag
            // are refreshed; it keeps the theme sizes and colors it was built with.
            if (widget == null)
            {
                widget2 = new PreferenceItemWidget(items[index].id
                        + 700,
                        items[index].name, true);

                widget2.getTheme().put(-10000000, ((PreferenceLayout) page.model).widthWidget);
                widget2.getTheme().put(-10000001, ((PreferenceLayout) page.model).topWidget2);
                widget2.setFont(Skin.getInstance().getImage(1006));
                widget2.setColors(Skin.getInstance()
                        .getColor(0), Skin.getInstance().getColor(8));
                widget2.setColors4(
                        Skin.getInstance().getColor(0),
                        Skin.getInstance().getColor(20));
            } else
            {
                widget2 = (PreferenceItemWidget) widget;
                widget2.setFont(Skin.getInstance().getImage(1006));
                widget2.setText2(items[index].name);
                widget2.forceStacked = true;
            }
            // Divider and background are reapplied to new and recycled rows alike.
            widget2.getTheme().put(-10000007, ImageResolver.ROW_DIVIDER);
            widget2.getTheme().put(-10000006, ImageResolver.ROW_BACKGROUND);

            ParsedAddress address = null;
            Menu2 listMenu = UiFactory.newCommandList();

            // Both kinds load the address book before reading from it; home and work differ only
            // in the address fetched and the command id.
            switch (items[index].id)
            {
                case 5:
                    MiscDao.getInstance().loadAddresses();
                    address = AddressBook.getHomeAddress();
                    listMenu.addItem("", 1006006);
                    break;
                case 6:
                    MiscDao.getInstance().loadAddresses();
                    address = AddressBook.getWorkAddress();
                    listMenu.addItem("", 1006007);
                    break;
                default:
                    break;
            }

            // The page fills the row from the fetched address.
            PreferencePage.bindAddress(page, widget2,
                    address);

            widget2.setMenu(listMenu, 1);

            widget2
                    .setActionListener(page);

        } else
        {
            // Reuse needs a LineWidget that casts to PreferenceItemWidget. The value is cleared
            // and forceStacked reset because the recycled row may have been an address row that
            // set it.
            if (widget != null && widget instanceof LineWidget)
            {
                widget2 = (PreferenceItemWidget) widget;
                widget2.setFont(Skin.getInstance().getImage(1005));
                widget2.setText2(items[index].name);
                widget2.setValue((String) null);
                widget2.forceStacked = false;
            } else
            {
                widget2 = new PreferenceItemWidget(items[index].id + 700,
                        items[index].name);
                widget2.getTheme().put(-10000000, ((PreferenceLayout) page.model).widthWidget);
                widget2.getTheme().put(-10000001, ((PreferenceLayout) page.model).topWidget2);
                widget2.setFont(Skin.getInstance().getImage(1005));
                widget2.setColors(Skin.getInstance().getColor(0),
                        Skin.getInstance().getColor(8));
                widget2.setColors4(Skin.getInstance().getColor(0),
                        Skin.getInstance().getColor(20));
            }
            widget2.getTheme().put(-10000007, ImageResolver.ROW_DIVIDER);
            widget2.getTheme().put(-10000006, ImageResolver.ROW_BACKGROUND);

            Menu2 listMenu = UiFactory.newCommandList();

            // Only ids 8, 34 and 10 get their own command; every other id falls to 1001001, so an
            // item with id 12 gets 1001001.
            int menuId = 0;
            if (items[index].id == 8)
            {
                menuId = 1006012;

                listMenu.addItem("", menuId);
            } else if (items[index].id == 34)
            {
                menuId = 1006016;

                listMenu.addItem("", menuId);
            } else if (items[index].id == 10)
            {
                menuId = 1006020;
                listMenu.addItem("", menuId);
            } else
            {
                menuId = 1001001;
                listMenu.addItem("", menuId);
            }

            widget2.setMenu(listMenu, 1);

            widget2.setActionListener(page);
        }

        return widget2;

    }
}
