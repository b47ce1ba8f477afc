/*
 * Supplies four layout values for the about screen, each keyed by the Integer inside an
 * EventHandler2. resolveLayoutValue computes them from the display's getScreenWidth result and
 * from ModuleConfig's screen width, reserved space, base gap and compact flag. Key 4 is derived
 * from key 1 through tabBarStyle.
 */
package com.fenvovel.module.about;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

public final class AboutLayoutProvider extends ScreenLayout
{
    EventHandler2 tabBarStyle = new EventHandler2(
            BoxingCache.valueOf(1), this);

    EventHandler2 spacerStyle = new EventHandler2(
            BoxingCache.valueOf(2), this);

    EventHandler2 listSmallStyle = new EventHandler2(BoxingCache
            .valueOf(3), this);

    EventHandler2 listWidthStyle = new EventHandler2(BoxingCache
            .valueOf(4), this);

    @Override
    protected final Object resolveLayoutValue(EventHandler2 target)
    {
        int screenWidth = ((DisplayCanvas) GraphicsFactory.instance)
                .getScreenWidth();

        Integer result = null;

        int gapPx = ModuleConfig.getBase();
        int sw = ModuleConfig.getScreenWidth()
                - ModuleConfig.getReserved();
        // base is the larger of the gap and the usable width sw.
        int base = gapPx > sw ? gapPx : sw;

        switch (((Integer) target.key).intValue())
        {
        case 1:
            // Key 1 is a share of the width. With sw 1000: a value of 2 gives 150 when not
            // compact, and otherwise the result is 100, or 78 when compact. In the compact branch
            // under 2, the full screen width is used instead, so 1080 gives 101.
            if (screenWidth == 2)
            {
                if (ModuleConfig.isCompact())
                {
                    result = BoxingCache.valueOf((((ModuleConfig.getScreenWidth() * 938) / 10000)));
                }
                else
                {
                    result = BoxingCache.valueOf((sw * 15) / 100);

                }
            }
            else
            {
                if (ModuleConfig.isCompact())
                {
                    result = BoxingCache.valueOf((((sw * 78) / 1000)));
                }
                else
                {
                    result = BoxingCache.valueOf((sw * 10) / 100);
                }
            }
            break;

        case 2:
            // 2% of base, so a base of 1000 gives 20.
            result = BoxingCache.valueOf((base * 20) / 1000);
            break;

        case 3:
            result = BoxingCache.valueOf(gapPx);
            break;

        case 4:
            // Key 4 is sw minus the tab bar value, so sw 1000 with a tab bar of 100 gives 900.
            int containerWidth = BoxingCache.valueOf(sw).intValue()
                    - tabBarStyle.getValue();
            result = containerWidth;
            break;
        }

        // A key other than 1 to 4 returns null.
        return result;
    }
}
