package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class OptionItemHeightProvider implements ResourceLoader {
    OptionItemHeightProvider(UiFactory factory) {
    }

    /**
     * Recomputed on every read: 10.5% of the larger module side: 800 gives 84.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide()) * 105 / 1000);
    }
}
