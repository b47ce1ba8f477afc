/*
 * Resource loader that returns 65 thousandths of the larger ModuleConfig side, recomputed on every
 * load call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MaxSize65Provider implements ResourceLoader {

    MaxSize65Provider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        int max = Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide());
        // The division truncates after the multiply, so a max of 480 gives 31200 / 1000 = 31.
        return BoxingCache.valueOf(max * 65 / 1000);
    }
}
