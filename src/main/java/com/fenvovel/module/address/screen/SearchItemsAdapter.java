/*
 * Widget provider for the address result list. It reports one more row than the address vector
 * holds, puts the countdown panel in row 0, and fills rows 1 onward from the addresses shifted by
 * one. A convertView that is already a PoiListItemWidget is reused; otherwise a new slider is
 * built and styled once. The per-address fields are set in both cases.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.ui.Skin;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.PoiListItemWidget;
import com.fenvovel.ui.citizen.BottomPanel;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class SearchItemsAdapter implements WidgetProvider {

    SearchItemsAdapter(AddressView screen, Vector addrVector, CountdownWidget widget) {
        this.screen = screen;
        v = addrVector;
        model = widget;
    }

    @Override
    public final int getCount() {
        // The extra row is the countdown panel, so an empty vector still yields one row.
        return v.size() + 1;
    }

    @Override
    public final Widget createWidget(int position, Widget convertView, Widget parent) {
        Widget returnWidget;
        if (position == 0) {
            // the first row is always the countdown panel
            BottomPanel countdown = model.panel;
            returnWidget = countdown;
            // The panel is given the focused and normal item images under theme keys -10000006 and
            // -10000007 each time it is returned.
            countdown.getTheme().put(-10000006, ImageResolver.ITEM_FOCUSED);
            countdown.getTheme().put(-10000007, ImageResolver.ITEM_NORMAL);
            // When the context flag KEY_COUNTDOWN_RESET is set, a panel not in mode 0 is put back
            // to mode 0; the flag itself is not cleared here.
            if (screen.mvcContext.getBooleanValue(AddressConstants.KEY_COUNTDOWN_RESET) && countdown.getMode() != 0) {
                countdown.setMode(0);
            }
        } else {
            // Row n shows address n-1; for example, position 3 shows v.elementAt(2), and the
            // slider's type and index use the same shifted value.
            ParsedAddress address = (ParsedAddress) v.elementAt(position - 1);
            PoiListItemWidget recentSlider;
            // A reused widget only has its type updated, so the fonts, colors, right icon and menu
            // set at creation stay as they were.
            if (convertView instanceof PoiListItemWidget) {
                recentSlider = (PoiListItemWidget) convertView;
                recentSlider.setType(position - 1);
                returnWidget = recentSlider;
            } else {
                recentSlider = UiFactory.getInstance()
                    .createSlider(position - 1);
                returnWidget = recentSlider;
                recentSlider.setFont(Skin.getInstance().getImage(1007));
                recentSlider.setParent(Skin.getInstance().getImage(1009));
                recentSlider.setSubtitleStyle(Skin.getInstance().getImage(1006));
                recentSlider.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(9));
                recentSlider.rightIcon = IconResources.LIST_RIGHT_ICON.getImage();
                Menu2 menu = UiFactory.newCommandList();
                // Each new row gets a one-item command list with empty text and command 1047009.
                menu.addItem("", 1047009);
                recentSlider.setMenu(menu, 1);
            }
            recentSlider.setShowImage(false);
            recentSlider.setNumberIcon(IconResources.NUMBER_ICON.getImage());
            recentSlider.setSubtitleStyle(Skin.getInstance().getImage(44));
            // The number badge shows the position, which is 1-based for addresses because row 0 is
            // the panel.
            recentSlider.setNumber(position);
            recentSlider.setShareInfo((String) null);
            String firstLine = address.getFirstLine();
            // A null or blank first line falls back to the address label as the title.
            recentSlider.setTitle3(firstLine == null || firstLine.trim().length() == 0 ? address.getLabel()
                : firstLine);
            recentSlider.setAddressColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(2));
            recentSlider.setAddress3(ResourceManager.getInstance().getConverter()
                .formatAddress(address, false));
        }
        return returnWidget;
    }

    private AddressView screen;
    private Vector v;
    private CountdownWidget model;

}
