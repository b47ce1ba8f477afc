/*
 * Returns the configured screen width, boxed and unscaled, for the theme of the load-more row.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class WidthProvider
implements ResourceLoader
{
    WidthProvider(PoiDetailAdapter adapter)
    {
    }

    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth());
    }
}
