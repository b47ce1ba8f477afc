/*
 * Resource loader that returns one hundredth of the larger ModuleConfig side, recomputed on every
 * load call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MaxSize100Provider implements ResourceLoader {

    MaxSize100Provider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        // The division truncates, so sides 320 and 480 give 4.
        return BoxingCache.valueOf(Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide()) / 100);
    }
}
