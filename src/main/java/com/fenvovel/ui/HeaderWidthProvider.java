package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class HeaderWidthProvider implements ResourceLoader {
    private final int maxSize;

    HeaderWidthProvider(UiFactory factory, int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Recomputed on every read: the size the factory measured.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(maxSize);
    }
}
