/*
 * A resource loader that sizes a menu item. In layout mode 2 it takes a fixed share of the screen;
 * in any other mode it uses the item's text width plus padding from the font's ascent.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.MenuItem2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.util.BoxingCache;

final class SizeValue
  implements ResourceLoader
{

    @Override
    public final Object load(EventHandler2 eventhandler2)
    {
        // Mode 2 takes 33% of the smaller screen side using integer math; for example, a 240x320
        // screen gives 240*33/100 = 79.
        if(layoutMode == 2)
            return BoxingCache.valueOf((Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 33) / 100);
        else
            return BoxingCache.valueOf(metrics.stringWidth(config.text) + (int)((double)metrics.getAscent() * 1.5D));
    }

    private int layoutMode;
    private FontMetrics metrics;
    private MenuItem2 config;

    SizeValue(MenuScreen menuscreen, int i, FontMetrics fontmetrics, MenuItem2 menuitem2)
    {
        layoutMode = i;
        metrics = fontmetrics;
        config = menuitem2;
    }
}
