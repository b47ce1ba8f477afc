/*
 * Returns 9% of the longer screen side, boxed, for the theme of the load-more spinner.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class SmallSizeProvider
implements ResourceLoader
{
    SmallSizeProvider(PoiDetailAdapter adapter)
    {
    }

    public final Object load(EventHandler2 handler)
    {
        // Multiplying before dividing keeps the fraction, so an 800-pixel side gives 72000 / 1000
        // = 72.
        return BoxingCache.valueOf(
                (Math.max(ModuleConfig.getScreenHeight(),
                        ModuleConfig.getScreenWidth()) * 90) / 1000);
    }
}
