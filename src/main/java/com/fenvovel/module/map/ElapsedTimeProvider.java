/*
 * Supplies a layout value equal to the screen width minus a fixed amount, recomputed each time it
 * is loaded.
 */
package com.fenvovel.module.map;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ElapsedTimeProvider implements ResourceLoader {

    private int startTime;

    ElapsedTimeProvider (LocationUpdater updater, int startTime) {
        this.startTime = startTime;
    }

    @Override
    public final Object load (EventHandler2 value) {
        // The screen width is fetched on every load, so a new screen size takes effect; a width of
        // 480 with startTime 16 gives 464.
        return BoxingCache.valueOf (ModuleConfig.getScreenWidth () - startTime);
    }
}
