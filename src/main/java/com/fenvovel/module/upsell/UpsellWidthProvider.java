/*
 * Resolver that ignores its argument and returns screen height minus status bar height, for
 * example 1920 - 60 = 1860.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class UpsellWidthProvider
    implements ResourceLoader
{

    /**
     * The page argument is not kept.
     */
    UpsellWidthProvider(UpsellWebPage upsellwebpage)
    {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2)
    {
        return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight());
    }
}
