/*
 * Resolves the two layout values of the bus map stops panel from the larger screen dimension,
 * returning them boxed through BoxingCache.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

/**
 * The <code>ScreenLayout</code> with the sizes used by the bus map stops panel.
 */
final class BusMapMetrics extends ScreenLayout
{

    public EventHandler2 lineHeight = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 maxWidth = new EventHandler2(BoxingCache.valueOf(2), this);

    @Override
    protected final Object resolveLayoutValue(EventHandler2 symbol)
    {
        Integer value = null;
        switch (((Integer) symbol.key).intValue())
        {
            case 1:
                // 17 per thousand of the larger dimension, truncated: 1280 gives 21.
                value = BoxingCache.valueOf((17 * maxScreenDimension()) / 1000);
                break;

            case 2:
                // 2 per thousand, so 1280 gives 2. Large screens use one fifth of the UiFactory
                // cached value instead. Unknown keys return null.
                int maxWidth = ((maxScreenDimension() << 1) / 1000);
                if (ModuleConfig.isLargeScreen())
                    value = BoxingCache.valueOf(UiFactory.getInstance().getCachedValue() / 5);
                else
                    value = BoxingCache.valueOf(maxWidth);

                break;
        }
        return value;
    }
}
