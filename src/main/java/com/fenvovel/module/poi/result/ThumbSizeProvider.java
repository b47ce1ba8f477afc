/*
 * Returns a tenth of the smaller of the configured screen width and the display canvas width,
 * boxed, for the theme of the load-more spinner.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class ThumbSizeProvider
implements ResourceLoader
{
    ThumbSizeProvider(PoiDetailAdapter adapter)
    {
    }

    public final Object load(EventHandler2 handler)
    {
        // Widths of 480 and 320 give a minimum of 320, then 320 / 10 = 32.
        return BoxingCache.valueOf((Math.min(
                        ModuleConfig.getScreenWidth(),
                        ((DisplayCanvas) GraphicsFactory.instance)
                                .getScreenWidth()) * 1) / 10);
    }
}
