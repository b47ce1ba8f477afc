/*
 * Returns the toggle widget's width style minus the anchor's width style minus a fixed offset,
 * boxed and recomputed on each load.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;

final class PositionOffsetProvider implements ResourceLoader {
    private ToggleWidget widget;
    private Widget anchor;
    private int offset;

    PositionOffsetProvider(OneBoxSearchScreen owner, ToggleWidget widget, Widget anchor, int offset) {
        this.widget = widget;
        this.anchor = anchor;
        this.offset = offset;
    }

    @Override // com.fenvovel.tnui.core.ResourceLoader
    public final Object load(EventHandler2 h) {
        // Example: widths of 300 and 80 with an offset of 20 give 200, and a wider anchor can make
        // the result negative. Both widgets must be non-null.
        return BoxingCache.valueOf((this.widget.getWidthStyle() - this.anchor.getWidthStyle()) - this.offset);
    }
}
