/*
 * Returns six percent of the larger screen side, computed on every load. For example, an 800x480
 * screen gives 800 * 60 / 1000 = 48.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ScreenFractionSource implements ResourceLoader {

    ScreenFractionSource(SearchPanelScreen panel) {
        
    }

    @Override
    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf((Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 60) / 1000);
    }
}
