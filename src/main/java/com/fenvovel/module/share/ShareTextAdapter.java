/*
 * Supplies the text rows of a share list from a Vector of strings, building and styling a row only
 * when no old widget is given.
 */
package com.fenvovel.module.share;

import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

/**
 * Text rows of the share screen; rows are reused when an old widget is given.
 */
final class ShareTextAdapter implements WidgetProvider {
    /**
     * Fixed at construction and not tied to labels.size(); an index past the end of labels makes
     * elementAt throw ArrayIndexOutOfBoundsException.
     */
    private int count;
    private Vector labels;
    private SharePage owner;

    ShareTextAdapter(SharePage _owner, int _count, Vector _labels) {
        owner = _owner;
        count = _count;
        labels = _labels;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Widget createWidget(int index, final Widget oldWidget, final Widget dataModel) {
        String text = (String) labels.elementAt(index);
        LineWidget row = null;
        // Only a newly built row gets theme removals, colors, menu (command 1014007), font and
        // listener.
        if(oldWidget == null) {
            row = UiFactory.getInstance().createScrollWidget(index);
            row.getTheme().remove(-10000006);
            row.getTheme().remove(-10000007);
            row.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
            Menu2 menu = UiFactory.newCommandList();
            String menuItem = "";
            menu.addItem(menuItem, 1014007);
            row.setMenu(menu, 1);
            row.setFont(Skin.getInstance().getImage(1003));
            row.setActionListener(owner);
        } else {
            // A reused row keeps the styling and listener from its first build; only its type and
            // text are updated.
            row = (LineWidget) oldWidget;
            row.setType(index);
        }
        // Set on both paths, so every returned row shows the label for its index.
        row.setText2(text);
        return row;
    }
}
