/*
 * Resource loader that returns 105 thousandths of the larger ModuleConfig side, recomputed on
 * every load call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MaxSize105Provider implements ResourceLoader {

    MaxSize105Provider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        int max = Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide());
        // Multiplying before dividing keeps the precision, and the result then truncates: a max of
        // 480 gives 50400 / 1000 = 50.
        return BoxingCache.valueOf(max * 105 / 1000);
    }
}
