/*
 * Supplies layout values to the validator screens. The constructor creates an EventHandler2 with
 * key 1 bound to this layout, and resolveLayoutValue computes key 1 from the display's color
 * count; any other key yields null.
 */
package com.fenvovel.module.ac.addressValidator;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class ScreenScaleProvider extends ScreenLayout {

    ScreenScaleProvider() {
        new EventHandler2(
            BoxingCache.valueOf(1), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 handler) {
        // Key 1 takes 14% of getColorCount() when getScreenWidth() is not 1 and 12% when it is.
        // For example, a count of 500 gives 500*1400/10000 = 70 or 500*1200/10000 = 60, with
        // integer division dropping any remainder.
        switch (((Integer) handler.key).intValue()) {
        case 1:
            return ((DisplayCanvas) GraphicsFactory.instance)
                .getScreenWidth() != 1 ? BoxingCache.valueOf(
                    ((DisplayCanvas) GraphicsFactory.instance)
                        .getColorCount() * 1400 / 10000)
                : BoxingCache.valueOf(
                    ((DisplayCanvas) GraphicsFactory.instance)
                        .getColorCount() * 1200 / 10000);
        }
        return null;
    }

}
