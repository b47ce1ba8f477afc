package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.LayoutValue;
import com.fenvovel.tnui.core.LayoutValueResolver;
import com.fenvovel.tnui.core.UiEnvironment;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.IntegerCache;

/**
 * provider to solve the width values for the layout of the route row
 */
final class WidthProvider implements LayoutValueResolver {

    private OptionsScreen screen;
    private LayoutValue callback;

    WidthProvider(OptionsScreen screen, LayoutValue callback) {
        this.screen = screen;
        this.callback = callback;
    }

    /**
     * A screen width of 1 takes the full width. Otherwise the result is half of the available
     * width minus the margin, truncated: (480 - 20) / 2 = 230.
     */
    @Override
    public final Object resolveWidth(LayoutValue toResolve) {
        if (((UiEnvironment) GraphicsFactory.instance).getScreenWidth() == 1) {
            return IntegerCache
                    .valueOf(((ScreenLayout) screen.model).fullWidth.getValue());
        }

        return IntegerCache.valueOf((callback.getValue() -
                ((ScreenLayout) screen.model).marginWidget.getValue()) /
                2);
    }
}
