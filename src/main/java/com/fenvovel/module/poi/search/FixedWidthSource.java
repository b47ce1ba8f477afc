/*
 * Returns the width fixed at construction, boxed through BoxingCache, on every load call, whatever
 * handler is passed in.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedWidthSource
implements ResourceLoader {
    private int fixedWidth;
    
    FixedWidthSource(SearchPanelScreen panel, int width) {
        this.fixedWidth = width;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(this.fixedWidth);
    }
}
