/*
 * Feeds the bus map's stop list: one row for the to-address text, one row per stop from
 * BusRouteManager, and a last row for the from-address text. Rows are either refilled from a
 * recycled CitizenInfoItem or newly built, and every row takes its sizes from the owning screen's
 * BusMapLayout. Stop rows get an action menu and a background colour chosen by stop status; the
 * two address rows do not.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.CitizenInfoItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.ui.tnui.text.TextSegments;

final class BusMapListAdapter implements WidgetProvider {

    /**
     * Supplies the address texts, and its model must be a BusMapLayout, since every row casts it.
     */
    private BusMapScreen owner;

    BusMapListAdapter(BusMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        // Two more than the stop count, for the two address rows; with no stops loaded the list is
        // empty, and 3 stops give 5 rows.
        BusStop[] stops = BusRouteManager.getInstance().getStops();

        return stops != null ? stops.length + 2 : 0;
    }

    @Override
    public final Widget createWidget(int position, Widget recycledList,
            Widget parentList) {

        CitizenInfoItem list = null;

        // Colours are read from the skin on each call rather than cached.
        int textColor = Skin.getInstance().getColor(8);
        int focusTextColor = Skin.getInstance().getColor(0);
        // Read again on each call, so rows follow the manager's current stops; any position past
        // stops.length becomes the from-address row.
        BusStop[] stops = BusRouteManager.getInstance().getStops();
        int gray = Skin.getInstance().getColor(48);
        int yellow = Skin.getInstance().getColor(49);

        // A recycled item is refilled in place with setData; otherwise a new item is built with
        // the matching arguments.
        if (recycledList != null) {
            list = (CitizenInfoItem) recycledList;
            // Row 0 is the to-address row: id 1999 and status 1, with empty short and long texts
            // and no name list.
            if (position == 0) {
                list.setData(
                        1999,
                        1,
                        JunctionViewNode.parseLimited(owner.getToAddressText(),
                                -1), BusMapScreen.emptyText,
                        BusMapScreen.emptyText, null,
                        ((BusMapLayout) owner.model).stopListPanel,
                        ((BusMapLayout) owner.model).stopDetailPanel,
                        ((BusMapLayout) owner.model).leftLabel,
                        ((BusMapLayout) owner.model).rightLabel,
                        ((BusMapLayout) owner.model).mapControls,
                        ((BusMapLayout) owner.model).rightPanel,
                        ((BusMapLayout) owner.model).bottomHint);

                list.setColors(focusTextColor, textColor);
                list.setBgColor(gray);

                // A hidden peer and a null menu clear what the recycled item may carry over from
                // an earlier stop row.
                list.setPeerVisible(false);
                Menu2 menu = null;
                list.setMenu(menu, 1);
            } else if (position > 0 && (position <= stops.length)) {
                list.setData(position + 2000 - 1,
                        stops[position - 1].index, stops[position - 1].getMainNameText(),
                        stops[position - 1].getShortNameText(), stops[position - 1].getLongNameText(),
                        stops[position - 1].getNameTexts(),
                        ((BusMapLayout) owner.model).stopListPanel,
                        ((BusMapLayout) owner.model).stopDetailPanel,
                        ((BusMapLayout) owner.model).leftLabel,
                        ((BusMapLayout) owner.model).rightLabel,
                        ((BusMapLayout) owner.model).mapControls,
                        ((BusMapLayout) owner.model).rightPanel,
                        ((BusMapLayout) owner.model).bottomHint);

                // Stops with status 4 or 5 get the yellow background, all others the gray one.
                int status = stops[position - 1].index;
                if (status != 5 && status != 4) {
                    list.setBgColor(gray);
                } else {
                    list.setBgColor(yellow);
                }

                // Stop rows are the only rows given the default image theme entry, a visible peer
                // and an action menu, whose single item carries command 1050010.
                list.getTheme().put(-10000000, ((BusMapLayout) owner.model).widthWidget);
                list.getTheme().put(-10000006, ImageResolver.defaultImage);
                list.setPeerVisible(true);
                Menu2 actions = new Menu2();
                actions.addItem("", 1050010);
                list.setMenu(actions, 1);
          } else {
                
                // Any other position is the from-address row: status 6 and id 2000 + stops.length,
                // right after the last stop id, so with 3 stops it is position 4 and id 2003.
                list.setData(stops.length + 2000, 6,
                        JunctionViewNode.parseLimited(
                                owner.getFromAddressText(), -1),
                        BusMapScreen.emptyText, BusMapScreen.emptyText, null,
                        ((BusMapLayout) owner.model).stopListPanel,
                        ((BusMapLayout) owner.model).stopDetailPanel,
                        ((BusMapLayout) owner.model).leftLabel,
                        ((BusMapLayout) owner.model).rightLabel,
                        ((BusMapLayout) owner.model).mapControls,
                        ((BusMapLayout) owner.model).rightPanel,
                        ((BusMapLayout) owner.model).bottomHint);
                list.setBgColor(gray);
                list.setPeerVisible(false);
                Menu2 menu = null;
                list.setMenu(menu, 1);
            }
        } else {
            // New items follow the same three kinds of row, but the address rows parse their text
            // with JunctionViewNode.parse instead of parseLimited with -1.
            if (position == 0) {
                list = new CitizenInfoItem(1999,
                        1, JunctionViewNode
                                .parse(owner.getToAddressText()),
                        BusMapScreen.emptyText, BusMapScreen.emptyText, null,
                        ((BusMapLayout) owner.model).stopListPanel,
                        ((BusMapLayout) owner.model).stopDetailPanel,
                        ((BusMapLayout) owner.model).leftLabel,
                        ((BusMapLayout) owner.model).rightLabel,
                        ((BusMapLayout) owner.model).mapControls,
                        ((BusMapLayout) owner.model).rightPanel,
                        ((BusMapLayout) owner.model).bottomHint);
                list.setColors(focusTextColor, textColor);
                list.setBgColor(gray);
                list.getTheme().put(-10000000, ((BusMapLayout) owner.model).widthWidget);
                list.setPeerVisible(false);
            } else if (position > 0 && (position <= stops.length)) {
                int status = stops[position - 1].index;
                TextSegments mainName = stops[position - 1].getMainNameText();
                TextSegments nameShort = stops[position - 1].getShortNameText();
                TextSegments nameLong = stops[position - 1].getLongNameText();
                TextSegments[] tn = stops[position - 1].getNameTexts();
                
                list = new CitizenInfoItem(position + 2000 - 1,
                        status, mainName, nameShort, nameLong, tn,
                        ((BusMapLayout) owner.model).stopListPanel,
                        ((BusMapLayout) owner.model).stopDetailPanel,
                        ((BusMapLayout) owner.model).leftLabel,
                        ((BusMapLayout) owner.model).rightLabel,
                        ((BusMapLayout) owner.model).mapControls,
                        ((BusMapLayout) owner.model).rightPanel,
                        ((BusMapLayout) owner.model).bottomHint);

                
                list.setColors(focusTextColor, textColor);
                status = stops[position - 1].index;
                if (status != 5 && status != 4) {
                    list.setBgColor(gray);
                } else {
                    list.setBgColor(yellow);
                }
                list.getTheme().put(-10000000, ((BusMapLayout) owner.model).widthWidget);
                list.getTheme().put(-10000006, ImageResolver.defaultImage);
                list.setPeerVisible(true);
                Menu2 actions = new Menu2();
                actions.addItem("", 1050010);
                list.setMenu(actions, 1);
            } else {
                list = new CitizenInfoItem(stops.length + 2000,
                        6, JunctionViewNode.parse(owner
                                .getFromAddressText()), BusMapScreen.emptyText,
                        BusMapScreen.emptyText, null,
                        ((BusMapLayout) owner.model).stopListPanel,
                        ((BusMapLayout) owner.model).stopDetailPanel,
                        ((BusMapLayout) owner.model).leftLabel,
                        ((BusMapLayout) owner.model).rightLabel,
                        ((BusMapLayout) owner.model).mapControls,
                        ((BusMapLayout) owner.model).rightPanel,
                        ((BusMapLayout) owner.model).bottomHint);
                list.setColors(focusTextColor, textColor);

                list.setBgColor(gray);
                list.getTheme().put(-10000000, ((BusMapLayout) owner.model).widthWidget);
                list.setPeerVisible(false);
           }
        }
        // Never null, since each position falls into exactly one branch of whichever path runs.
        return list;
    }
}
