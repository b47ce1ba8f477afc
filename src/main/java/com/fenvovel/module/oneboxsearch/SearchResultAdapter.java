/*
 * Supplies rows for a list of query strings. Each row is an IconLabel that shows one SearchQuery
 * from the extras of the POI result set held by the screen's controller. A new label gets its
 * font, width, a computed theme value, arrow icons, colors, shadow and highlight images and a menu
 * with one command. A reused label only gets new text and a new position.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.common.search.SearchQuery;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

final class SearchResultAdapter implements WidgetProvider {
    private OneBoxSearchScreen screen;

    SearchResultAdapter(OneBoxSearchScreen owner) {
        this.screen = owner;
    }

    @Override // com.fenvovel.ui.frogui.widget.WidgetProvider
    public final int getCount() {
        // The count comes from the QUERY_LIST vector, but createWidget reads the result set's
        // extras, so a position beyond the extras gives a null row.
        Vector results = this.screen.mvcContext.getVector(OneBoxCommandIds.QUERY_LIST);
        // A missing vector counts as an empty list.
        return results != null ? results.size() : 0;
    }

    @Override // com.fenvovel.ui.frogui.widget.WidgetProvider
    public final Widget createWidget(int position, Widget cache, Widget parent) {
        // The context is cast to OneBoxSearchController here, so this adapter needs the screen's
        // context to be that controller.
        Vector extras = ((PoiResultSet) ((OneBoxSearchController) this.screen.mvcContext).getValue(OneBoxSearchController.KEY_POI_RESULT_SET)).getExtras();
        SearchQuery item = null;
        // The bounds check turns an out-of-range position or missing extras into a null row
        // instead of an exception.
        if (extras != null && position >= 0 && position < extras.size()) {
            item = (SearchQuery) extras.elementAt(position);
        }
        IconLabel label = null;
        if (item == null) {
            label = null;
        } else if (cache instanceof IconLabel) {
            label = (IconLabel) cache;
            label.setText2(item.query);
            label.setType(position);
        } else {
            FontMetrics font = Skin.getInstance().getImage(1005);
            label = UiFactory.getInstance().createTextEntry(position, item.query);
            label.setFont(font);
            label.getTheme().put(-10000000, this.screen.model.widthWidget);
            // This theme value comes from AnimationDurationProvider, which recomputes it from the
            // screen size on each load.
            label.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new AnimationDurationProvider(this)));
            label.setIcons(IconResources.acMainArrowIconFocused.getImage(), IconResources.acMainArrowIconUnfocused.getImage(), 8);
            label.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
            // The width is reset to UiFactory's cached value, and the position and height stay the
            // same.
            label.setBounds(label.getX(), label.getY(), UiFactory.getInstance().getCachedValue(), label.getHeight());
            label.getTheme().put(-10000006, ImageResolver.shadowIcon);
            label.getTheme().put(-10000007, ImageResolver.highlightIcon);
            Menu2 menu = UiFactory.newCommandList();
            menu.addItem("", 1033004);
            label.setMenu(menu, 1);
        }
        return label;
    }
}
