/*
 * Spreads the width left after count labels, each minLabelWidth plus padding wide, into count + 1
 * equal gaps, reading minLabelWidth on every load.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class SpacingSizeSource
implements ResourceLoader {
    private SearchPanelScreen panel;
    private int totalWidth;
    private int padding;
    private int count;

    SpacingSizeSource(SearchPanelScreen panel, int totalWidth, int padding, int count) {
        this.panel = panel;
        this.totalWidth = totalWidth;
        this.padding = padding;
        this.count = count;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        // E.g. totalWidth 320, minLabelWidth 60, padding 6 and count 4 give (320 - 264) / 5 = 11.
        // The result is negative when the labels overflow totalWidth.
        return BoxingCache.valueOf((this.totalWidth - (((SearchLayout)this.panel.model).minLabelWidth.getValue() + this.padding) * this.count) / (this.count + 1));
    }
}
