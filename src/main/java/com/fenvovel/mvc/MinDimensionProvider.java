/*
 * Sizes the address choice dialog from the smaller screen side; on a 480 by 800 screen this gives
 * 480 * 95 / 100 = 456.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MinDimensionProvider implements ResourceLoader {

    MinDimensionProvider(MenuScreen menu) {
    }

    /**
     * 95% of the smaller screen dimension.
     */
    @Override
    public final Object load(EventHandler2 c) {

        return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 95 / 100);
    }
}
