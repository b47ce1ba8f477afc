/*
 * Turns each entry of the page's POI result set into a single-line address row for a list. Both
 * methods read the result set from the page's MVC context on every call, so the count and the rows
 * follow whatever set is current. Each row's text comes from the page's getAddressText.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

final class PoiAddressAdapter
implements WidgetProvider
{
    /**
     * Page whose MVC context and model are read on each call.
     */
    private SearchResultPage owner;

    PoiAddressAdapter(SearchResultPage page)
    {
        this.owner = page;
    }

    public final int getCount()
    {
        return ((PoiResultSet)this.owner.mvcContext.getValue(MvcConstants.poiResultSetId)).getCount();
    }

    public final Widget createWidget(int index, Widget convertWidget, Widget parentWidget)
    {
        Address address = ((PoiResultSet)this.owner.mvcContext.getValue(MvcConstants.poiResultSetId)).getItem(index);
        String text = SearchResultPage.getAddressText(owner, address);
        // A null item yields no widget for that index.
        if(address == null) {
            return null;
        }
      else if(convertWidget instanceof LineWidget) {
            ((LineWidget)convertWidget).setText2(text);
            ((LineWidget)convertWidget).setType(index);

            // A recycled row keeps the styling and menu it got at creation, so only its text and
            // type are refreshed.
            return convertWidget;
        }
       else  {
            // A new row gets the secondary font, padding, the page model's width widget, both
            // soft-key images and a one-item menu whose entry has an empty label and command
            // 1010025.
            LineWidget lineWidget = UiFactory.getInstance().createScrollWidget(index);
            lineWidget.setText2(text);
            ((Widget)lineWidget).getTheme().put(-10000000, this.owner.model.widthWidget);
            lineWidget.setSecondaryFont(Skin.getInstance().getImage(1005));
            lineWidget.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(8));
            Menu2 menu = UiFactory.newCommandList();
            ((Widget)lineWidget).setMenu(menu, 1);
            ((Widget)lineWidget).getTheme().put(-10000007, ImageResolver.leftSoftKeyImage);
            ((Widget)lineWidget).getTheme().put(-10000006, ImageResolver.rightSoftKeyImage);
            menu.addItem("", 1010025);
            return ((Widget)lineWidget);
        }
    
    }
}
