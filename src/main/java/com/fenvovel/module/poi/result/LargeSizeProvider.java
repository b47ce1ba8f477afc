/*
 * Returns 11.8% of the longer screen side, boxed, for the theme of the load-more row in
 * PoiDetailAdapter.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class LargeSizeProvider
implements ResourceLoader
{
    LargeSizeProvider(PoiDetailAdapter adapter)
    {
    }

    public final Object load(EventHandler2 handler)
    {
        // Integer math truncates, so an 800-pixel side gives 94400 / 1000 = 94.
        return BoxingCache.valueOf((Math.max(ModuleConfig.getScreenHeight(),
                ModuleConfig.getScreenWidth()) * 118) / 1000);
    }
}
