/*
 * A resource loader that ignores the handler passed to load and returns the int it was built with,
 * boxed via BoxingCache. createImageProvider uses it to carry sizes into theme entries.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ResourceProvider implements ResourceLoader {
    private int resourceId;

    ResourceProvider(PoiDetailView owner, int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public final Object load(EventHandler2 eventHandler2) {
        return BoxingCache.valueOf(this.resourceId);
    }
}
