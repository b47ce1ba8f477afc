/*
 * Computes the same value as MaxSize660Provider, 660 ten-thousandths of the larger ModuleConfig
 * side, in one expression.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MaxSize660ProviderAlt implements ResourceLoader {

    MaxSize660ProviderAlt(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        // A max of 480 gives 316800 / 10000 = 31.
        return BoxingCache.valueOf(Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide()) * 660 / 10000);
    }
}
