/*
 * Returns a boxed size equal to 35% of the screen height when the canvas reports a screen width of
 * 1, and 45% otherwise, using integer division: a height of 800 gives 280 or 360.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class ProportionalSizeProvider implements ResourceLoader {
    ProportionalSizeProvider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 request) {
        return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 35) / 100) :
                BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 45) / 100);
    }
}
