/*
 * Supplies a boxed integer equal to 105/1000 of the larger of the two screen sides reported by
 * ModuleConfig, and recomputes it on each load.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class AnimationDurationProvider implements ResourceLoader {
    AnimationDurationProvider(SearchResultAdapter owner) {
    }

    @Override // com.fenvovel.tnui.core.ResourceLoader
    public final Object load(EventHandler2 event) {
        // Integer division truncates: a larger side of 800 gives 800 * 105 / 1000 = 84.
        return BoxingCache.valueOf((Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide()) * 105) / 1000);
    }
}
