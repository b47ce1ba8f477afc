/*
 * Supplies up to five LineWidget rows from a Vector of entries to a VirtualListWidget. getCount
 * and createWidget both cap the count at five, and the count drops to zero while enabled is false.
 * A recycled LineWidget keeps the setup it got when created, and only its text and row actions are
 * refreshed. Each new row gets a CitizenListItemWidget under theme key -10000000, whose value is
 * the owner's text field width.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import java.util.Vector;

public final class CitizenListAdapter implements WidgetProvider {
    final TextInputWidget owner;

    private boolean enabled;

    private Vector items;

    private VirtualListWidget listener;

    public CitizenListAdapter(TextInputWidget owner, VirtualListWidget listener) {
        this.owner = owner;
        enabled = true;
        this.listener = listener;
        items = new Vector();
        MiscDao.getInstance().load();
    }

    @Override
    public final int getCount() {
        // Caps the list at five rows and reports none while disabled.
        return enabled ? Math.min(items.size(), 5) : 0;
    }

    @Override
    public final Widget createWidget(int index, Widget target, Widget holder) {
        LineWidget listItem = null;
        int len = Math.min(5, items.size());
        if (index < len) {
            // Menu, padding and the width provider are set only on a new widget; a recycled
            // LineWidget keeps the ones it already has.
            if (target != null && target instanceof LineWidget) {
                listItem = (LineWidget)target;
            } else {
                listItem = UiFactory.getInstance().createScrollWidget(index);
                CitizenListItemWidget itemWidget = new CitizenListItemWidget(this, null, null);
                listItem.getTheme().put(-10000000, itemWidget);
                listItem.setMenu(listener.getMenu(1), 1);
                listItem.setPadding(owner.offsetX, owner.offsetY);
            }
            Object element = items.elementAt(index);
            if (element instanceof String) {
                listItem.setText2((String)element);
                // The last visible row gets the owner's top and bottom actions under theme keys
                // -10000006 and -10000007; every other row gets the left and right actions.
                if (index == len - 1) {
                    listItem.getTheme().put(-10000006, owner.topAction);
                    listItem.getTheme().put(-10000007, owner.bottomAction);
                } else {
                    listItem.getTheme().put(-10000006, owner.leftAction);
                    listItem.getTheme().put(-10000007, owner.rightAction);
                }
            } else {
                // A non-String entry yields null, even when a recycled target was passed in.
                listItem = null;
            }
        }
        return listItem;
    }

}
