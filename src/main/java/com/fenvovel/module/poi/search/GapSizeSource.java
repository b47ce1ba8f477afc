/*
 * Computes the width left inside an outer toggle widget once a reference widget and a fixed gap
 * are taken out. Both widths are read from the widgets' current width styles on each load.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;

final class GapSizeSource implements ResourceLoader {
    private ToggleWidget outerWidget;
    private Widget referenceWidget;
    private int gap;
    
    GapSizeSource(SearchPanelScreen panel, ToggleWidget outerWidget, Widget referenceWidget, int gap) {
        this.outerWidget = outerWidget;
        this.referenceWidget = referenceWidget;
        this.gap = gap;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        // E.g. outer 300, reference 120 and gap 10 give 170. The result goes negative when the
        // reference plus the gap exceed the outer width.
        return BoxingCache.valueOf(this.outerWidget.getWidthStyle() - this.referenceWidget.getWidthStyle() - this.gap);
    }
}
