/*
 * Resource loader that returns 118 thousandths of the larger ModuleConfig side, recomputed on
 * every load call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MaxSize118Provider implements ResourceLoader {

    MaxSize118Provider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        int max = Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide());
        // The division truncates after the multiply, so a max of 480 gives 56640 / 1000 = 56.
        return BoxingCache.valueOf(max * 118 / 1000);
    }
}
