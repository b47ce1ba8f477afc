/*
 * Supplies one row widget per entry of a Vector, either provinces or cities, to a virtual list.
 * Each row shows the entry's toString text and carries a one-item command list with the command id
 * given at construction, so every row sends the same command.
 */
package com.fenvovel.module.city;

import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class CityListAdapter implements WidgetProvider {

    private Vector cities;

    private int layoutId;

    /**
     * The screen argument is not stored; only the list and the command id are kept.
     */
    CityListAdapter(CityScreen target, Vector list, int eventId) {
        cities = list;
        layoutId = eventId;
    }

    /**
     * (non Java doc)
     * 
     * @see WidgetProvider#getCount()
     */
    @Override
    public int getCount() {
        return cities.size();
    }

    /**
     * (non Java doc)
     * 
     * @see WidgetProvider#createWidget(int, Widget, Widget)
     */
    @Override
    public Widget createWidget(int index, Widget convertView, Widget parent) {
        LineWidget line = UiFactory.getInstance()
                .createScrollWidget(index);
        Skin skin = Skin.getInstance();

        line.setSecondaryFont(
                skin.getImage(1005));

        line.setText2(cities.elementAt(index).toString());

        Menu2 panel = UiFactory.newCommandList();
        // The item has a null label and the adapter's command id, which CityScreen sets to 1046001
        // for provinces or 1046002 for cities.
        panel.addItem(null, layoutId);
        line.setMenu(panel, 1);
        line.getTheme().put(-10000007, ImageResolver.cellBackground);
        line.getTheme().put(-10000006, ImageResolver.cellBackgroundFocused);
        return line;
    }

}
