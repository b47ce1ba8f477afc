package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class AltEntryWidthProvider implements ResourceLoader {
    AltEntryWidthProvider(UiFactory factory) {
    }

    /**
     * Recomputed on every read: half the smaller module side: 480 gives 240.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(ModuleConfig.getShortSide() / 2);
    }
}
