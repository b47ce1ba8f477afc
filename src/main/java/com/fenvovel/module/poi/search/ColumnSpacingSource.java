/*
 * Gives the even gap for a grid row: the width left after columnCount columns of the layout's
 * columnWidth, split into columnCount + 1 gaps before, between and after the columns.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ColumnSpacingSource
implements ResourceLoader {
    private SearchPanelScreen panel;
    private int columnCount;
    private int totalWidth;

    ColumnSpacingSource(SearchPanelScreen panel, int columnCount, int totalWidth) {
        this.panel = panel;
        this.columnCount = columnCount;
        this.totalWidth = totalWidth;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        int columnsWidth = ((SearchLayout)this.panel.model).columnWidth.getValue() * this.columnCount;
        // E.g. totalWidth 320, columnWidth 80 and 3 columns give (320 - 240) / 4 = 20. Integer
        // division drops the remainder, and the result is negative when the columns are wider than
        // totalWidth.
        return BoxingCache.valueOf((this.totalWidth - columnsWidth) / (this.columnCount + 1));
    }
}
