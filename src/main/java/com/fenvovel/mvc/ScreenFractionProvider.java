/*
 * Supplies the address choice dialog's key 10000 value as a share of the screen height, chosen by
 * the canvas width check: 25% when it reports 1, otherwise 35%. On an 800-pixel-high screen that
 * gives 200 or 280.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class ScreenFractionProvider implements ResourceLoader {

    ScreenFractionProvider(MenuScreen menu) {
    }

    @Override
    public final Object load(EventHandler2 c) {

        if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
            return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 25 / 100);
        } else {
            return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 35 / 100);

        }
    }
}
