/*
 * Returns 10.5% of the longer screen side, boxed, for the theme of the query labels in
 * SearchResultAdapter.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class MediumSizeProvider
implements ResourceLoader
{
    MediumSizeProvider(SearchResultAdapter adapter)
    {
    }

    public final Object load(EventHandler2 handler)
    {
        // The multiply runs first, so an 800-pixel side gives 84000 / 1000 = 84.
        return BoxingCache.valueOf((Math.max(ModuleConfig.getScreenHeight()
                , ModuleConfig.getScreenWidth())*105) / 1000);
    }
}
