/*
 * Divides the width left after count labels, each minLabelWidth plus padding wide, into divisions
 * + 1 equal gaps. minLabelWidth is read from the panel's layout model on each load.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PaddedSpacingSource
implements ResourceLoader {
    private SearchPanelScreen panel;
    private int totalWidth;
    private int padding;
    private int count;
    private int divisions;

    PaddedSpacingSource(SearchPanelScreen panel, int totalWidth, int padding, int count, int divisions) {
        this.panel = panel;
        this.totalWidth = totalWidth;
        this.padding = padding;
        this.count = count;
        this.divisions = divisions;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        // A third of the padding is added back before dividing. E.g. totalWidth 320, minLabelWidth
        // 60, padding 6, count 4 and divisions 4 give (320 - 264 + 2) / 5 = 11.
        return BoxingCache.valueOf((this.totalWidth - (((SearchLayout)this.panel.model).minLabelWidth.getValue() + this.padding) * this.count + this.padding / 3) / (this.divisions + 1));
    }
}
