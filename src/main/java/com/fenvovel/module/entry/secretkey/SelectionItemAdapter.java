/*
 * Supplies rows for the secret-key panel's selection lists. Each row shows the label at its index
 * and carries a one-entry menu holding the command id at the same index. The row at selectedIndex
 * gets a different font. A newly created row also gets the panel as its action listener, while a
 * reused row keeps the listener it already has.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

final class SelectionItemAdapter implements WidgetProvider {

    private SecretKeyPanel owner;

    /**
     * -1 marks that no row is selected, since no row index equals it.
     */
    private int selectedIndex = -1;

    private String[] labels;

    private int[] ids;

    SelectionItemAdapter(SecretKeyPanel page,
            String[] itemStrings, int[] itemIds) {
        this(page, itemStrings, itemIds, -1);
    }

    SelectionItemAdapter(SecretKeyPanel page,
            String[] itemStrings, int[] itemIds,
            int selectedIndex) {
        owner = page;
        labels = itemStrings;
        ids = itemIds;
        this.selectedIndex = selectedIndex;
    }

    /**
     * A null id array, a negative index or an index past the ids falls back to 1001001. With four
     * labels and three ids, the fourth row gets 1001001.
     */
    private int idAt(int index) {
        return ((ids != null) && (index >= 0)
                && (index < ids.length)) ? ids[index]
                : 1001001;
    }

    @Override
    public final int getCount() {
        // A null label array gives an empty list. The row count follows the labels only, and idAt
        // covers any rows beyond the ids.
        return (labels == null) ? 0 : labels.length;
    }

    @Override
    public final Widget createWidget(int index,
            Widget convertView, Widget container) {
        final LineWidget line;
        // A null convertView means a fresh row from UiFactory. Otherwise the given widget is
        // reused, and it must be a LineWidget or the cast throws ClassCastException.
        if (convertView == null) {
            line =
                    UiFactory.getInstance().createScrollWidget(
                            index);
            line.setText2(labels[index]);
            final int itemId = idAt(index);
            final Menu2 tmpMenu = UiFactory.newCommandList();
            tmpMenu.addItem("", itemId);
            line.setMenu(tmpMenu, 1);
            line.setActionListener(owner);
            if (selectedIndex == index) {
                // The selected and unselected fonts differ only in the second createFont argument:
                // 1 for the selected row, 8 for the rest.
                line.setFont(
                        GraphicsFactory.instance.createFont(
                                2,
                                1,
                                16));
            } else {
                line.setFont(
                        GraphicsFactory.instance.createFont(
                                2,
                                8,
                                16));
            }
        } else {
            // A reused row may have shown another index, so its text, menu and font are all set
            // again here.
            line = (LineWidget) convertView;
            line.setText2(labels[index]);
            final int itemId = idAt(index);
            // associate command with this item
            final Menu2 tmpMenu = UiFactory.newCommandList();
            tmpMenu.addItem("", itemId);
            line.setMenu(tmpMenu, 1);
            if (selectedIndex == index) {
                line.setFont(
                        GraphicsFactory.instance.createFont(
                                2,
                                1,
                                16));
            } else {
                line.setFont(
                        GraphicsFactory.instance.createFont(
                                2,
                                8,
                                16));
            }
        }
        return line;
    }

}
