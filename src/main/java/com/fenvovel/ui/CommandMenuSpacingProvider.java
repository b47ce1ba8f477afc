package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class CommandMenuSpacingProvider implements ResourceLoader {
    CommandMenuSpacingProvider(UiFactory factory) {
    }

    /**
     * Recomputed on every read: the height of the dialog's message area above the command buttons
     * (theme key 10000, read as the title bar's height), a third of the longer module side.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(ModuleConfig.getLongSide() / 3);
    }
}
