package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class CommandButtonWidthProvider implements ResourceLoader {
    private final int columns;

    CommandButtonWidthProvider(UiFactory factory, int columns) {
        this.columns = columns;
    }

    /**
     * Recomputed on every read: the smaller module side less a tenth, shared by the columns: 480 and 2 give 216.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(columns <= 0 ? 0 : ModuleConfig.getShortSide() * 9 / 10 / columns);
    }
}
