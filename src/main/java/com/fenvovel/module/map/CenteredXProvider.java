/*
 * Supplies, on demand, an x position that centres a widget on a fixed point.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.util.BoxingCache;

final class CenteredXProvider implements ResourceLoader {

    private int centerX;

    private AlignedImageWidget widget;

    CenteredXProvider (AddressMapScreen screen, int centerX, AlignedImageWidget widget) {
        this.centerX = centerX;
        this.widget = widget;
    }

    @Override
    public final Object load (EventHandler2 value) {
        // Reads the widget's theme value under key -10000000 at each load, so later theme changes
        // are picked up; centerX 240 with a value of 101 gives 240 - 50 = 190.
        return BoxingCache.valueOf (centerX - widget.getTheme ().get (-10000000).getValue () / 2);
    }
}
