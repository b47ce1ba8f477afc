/*
 * Feeds a list widget with one row for each entry in the POI result set stored in the screen's MVC
 * context, and each row shows the entry's formatted address. A row either reuses a passed
 * LineWidget or is built fresh with styling and a command menu.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

final class PoiAddressAdapter implements WidgetProvider {
    private OneBoxSearchScreen screen;

    PoiAddressAdapter(OneBoxSearchScreen owner) {
        this.screen = owner;
    }

    @Override // com.fenvovel.ui.frogui.widget.WidgetProvider
    public final int getCount() {
        // The result set is looked up again on every call, so the count follows whichever set is
        // stored at that moment. That set must be present.
        return ((PoiResultSet) this.screen.mvcContext.getValue(MvcConstants.KEY_POI_RESULT_SET)).getCount();
    }

    @Override // com.fenvovel.ui.frogui.widget.WidgetProvider
    public final Widget createWidget(int position, Widget cache, Widget parent) {
        Address address2 = ((PoiResultSet) this.screen.mvcContext.getValue(MvcConstants.KEY_POI_RESULT_SET)).getItem(position);
        String addrStr;
        // An entry without address components shows an empty string instead of failing.
        if (address2 != null && address2.getComponents() != null) {
            addrStr = OneBoxSearchScreen.formatAddress(address2.getComponents());
        } else {
            addrStr = "";
        }
        LineWidget label = null;
        // A null entry yields a null widget, so that position gets no row.
        if (address2 == null) {
            label = null;
        } else if (cache instanceof LineWidget) {
            label = (LineWidget) cache;
            label.setText2(addrStr);
            label.setType(position);
        } else {
            // A fresh row gets the shared width from the screen model, font resource 1005, skin
            // colors 0 and 8, and a menu with one command.
            label = UiFactory.getInstance().createScrollWidget(position);
            label.setText2(addrStr);
            label.getTheme().put(-10000000, this.screen.model.widthWidget);
            label.setFont(Skin.getInstance().getImage(1005));
            label.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
            Menu2 menu = UiFactory.newCommandList();
            label.setMenu(menu, 1);
            menu.addItem("", 1033005);
        }
        return label;
    }
}
