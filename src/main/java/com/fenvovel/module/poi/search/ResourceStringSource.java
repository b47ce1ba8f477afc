/*
 * Measures a fixed string with the given font metrics on every load. The int width is boxed by
 * Java autoboxing rather than through BoxingCache.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;

final class ResourceStringSource implements ResourceLoader {
    private FontMetrics resources;
    private String resourceKey;
    
    ResourceStringSource(SearchPanelScreen panel, FontMetrics metrics, String text) {
        this.resources = metrics;
        this.resourceKey = text;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        return this.resources.stringWidth(this.resourceKey);
    }
}
