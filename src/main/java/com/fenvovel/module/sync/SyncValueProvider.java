/*
 * Supplies layout values for the sync screen. The three EventHandler2 fields carry keys 1, 2 and
 * 3, and resolveLayoutValue computes each key's boxed int when it is asked for. Any other key
 * gives null.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class SyncValueProvider extends ScreenLayout {
    public EventHandler2 hourItem = new EventHandler2(BoxingCache.valueOf(1), this);

    public EventHandler2 distanceItem = new EventHandler2(BoxingCache.valueOf(2), this);

    public EventHandler2 rateItem = new EventHandler2(BoxingCache.valueOf(3),
            this);

    @Override
    protected final Object resolveLayoutValue(EventHandler2 h) {

        Object value = null;
        int b;
        int rwl;
        switch (((Integer) h.key).intValue()) {

            case 1:

                int maxScreenDimension = maxScreenDimension();
                // A larger screen side below 480 is treated as 420, so key 1 is at least 35. For
                // example, 800 gives 800 / 12 = 66 after integer division.
                maxScreenDimension = maxScreenDimension >= 480 ? maxScreenDimension : 420;

                b = maxScreenDimension / 12;
                value = BoxingCache.valueOf(b);
                break;
            case 2:
                rwl = ModuleConfig.getMapOffset();
                value = BoxingCache.valueOf(rwl);
                break;
            case 3: {
                // Key 3 scales the screen ratio by 850, 938 or 1270 per ten thousand, chosen first
                // by a screen width of exactly 1 and then by wide screen. For example, a ratio of
                // 1000 on a screen that is neither gives 1270000 / 10000 = 127.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    value = BoxingCache.valueOf(ModuleConfig.getScreenRatio() * 850 / 10000);
                } else {
                    value = ModuleConfig.isWideScreen() ? BoxingCache.valueOf(ModuleConfig
                            .getScreenRatio() * 938 / 10000) : BoxingCache.valueOf(ModuleConfig
                            .getScreenRatio() * 1270 / 10000);
                }
            }
                break;

        }

        return value;
    }
}
