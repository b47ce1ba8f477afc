/*
 * Resource loader that returns 660 ten-thousandths of the larger ModuleConfig side, recomputed on
 * every load call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MaxSize660Provider implements ResourceLoader {

    MaxSize660Provider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        int max = Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide());
        // The division truncates after the multiply, so a max of 480 gives 316800 / 10000 = 31.
        return BoxingCache.valueOf(max * 660 / 10000);
    }
}
