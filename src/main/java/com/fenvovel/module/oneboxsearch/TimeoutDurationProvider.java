/*
 * Supplies 60/1000 of the larger screen side as a boxed integer, recomputed each time the resource
 * is loaded.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TimeoutDurationProvider implements ResourceLoader {
    TimeoutDurationProvider(OneBoxSearchScreen owner) {
    }

    @Override // com.fenvovel.tnui.core.ResourceLoader
    public final Object load(EventHandler2 watched) {
        // Example: a larger side of 800 gives 800 * 60 / 1000 = 48, and integer division truncates
        // any fraction.
        return BoxingCache.valueOf((Math.max(ModuleConfig.getLongSide(), ModuleConfig.getShortSide()) * 60) / 1000);
    }
}
