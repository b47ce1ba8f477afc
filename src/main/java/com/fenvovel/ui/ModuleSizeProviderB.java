/*
 * Resource loader that boxes ModuleConfig's current short side on every load call, without
 * scaling; ModuleSizeProvider, Alt and C return the same value.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ModuleSizeProviderB implements ResourceLoader {

    ModuleSizeProviderB(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(ModuleConfig.getShortSide());
    }
}
