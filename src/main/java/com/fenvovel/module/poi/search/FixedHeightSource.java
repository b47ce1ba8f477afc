/*
 * Returns the height fixed at construction, boxed through BoxingCache, on every load call,
 * whatever handler is passed in.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedHeightSource implements ResourceLoader {
    private int height;
    
    FixedHeightSource(SearchPanelScreen panel, int height) {
        this.height = height;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(this.height);
    }
}
