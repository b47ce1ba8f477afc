package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TextInputPropertyProvider implements ResourceLoader {
    TextInputPropertyProvider(UiFactory factory) {
    }

    /**
     * Recomputed on every read: the height of the input box inside the entry (CitizenWidgetValues
     * reads key 1201 as it), 6.6% of the larger side like the one-box search's input; 800 gives 52.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide()) * 660 / 10000);
    }
}
