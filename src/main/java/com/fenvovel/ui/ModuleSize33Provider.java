/*
 * Resource loader that returns 33 percent of ModuleConfig's short side, truncated, on every load
 * call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ModuleSize33Provider implements ResourceLoader {

    ModuleSize33Provider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        // A short side of 320 gives 10560 / 100 = 105.
        return BoxingCache.valueOf(ModuleConfig.getShortSide() * 33 / 100);
    }
}
