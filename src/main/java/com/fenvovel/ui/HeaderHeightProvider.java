package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class HeaderHeightProvider implements ResourceLoader {
    private final int maxSize;

    HeaderHeightProvider(UiFactory factory, int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Recomputed on every read: a sixth of the size the factory measured: 480 gives 80.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(maxSize / 6);
    }
}
