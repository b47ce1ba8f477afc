/*
 * Supplies the shared button width for the route row of OptionsScreen: half of the width from the
 * wrapped EventHandler2 after the layout margin is subtracted, or the full layout width when the
 * canvas reports a screen width of exactly 1.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * provider to solve the width values for the layout of the route row
 */
final class WidthProvider implements ResourceLoader {

    private OptionsScreen screen;
    private EventHandler2 callback;

    WidthProvider(OptionsScreen screen, EventHandler2 callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public final Object load(EventHandler2 toResolve) {
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
            return BoxingCache
                    .valueOf(((ScreenLayout) screen.model).fullWidth.getValue());
        }

        // Integer division: 501 available minus a margin of 20 gives 481 / 2 = 240.
        return BoxingCache.valueOf((callback.getValue() -
                ((ScreenLayout) screen.model).marginWidget.getValue()) /
                2);
    }
}
