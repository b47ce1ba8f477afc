/*
 * Computes the same value as MaxSize105Provider, 105 thousandths of the larger ModuleConfig side,
 * in a single expression.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MaxSize105ProviderAlt implements ResourceLoader {

    MaxSize105ProviderAlt(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        // A max of 480 gives 50400 / 1000 = 50 after truncation.
        return BoxingCache.valueOf(Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide()) * 105 / 1000);
    }
}
