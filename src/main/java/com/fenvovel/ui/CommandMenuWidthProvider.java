package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class CommandMenuWidthProvider implements ResourceLoader {
    CommandMenuWidthProvider(UiFactory factory) {
    }

    /**
     * Recomputed on every read: the smaller module side.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(ModuleConfig.getShortSide());
    }
}
