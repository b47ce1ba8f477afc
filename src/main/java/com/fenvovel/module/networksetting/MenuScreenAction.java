package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;

final class MenuScreenAction implements ResourceLoader {
    private FontMetrics measurer;

    MenuScreenAction(NetworkSettingPage master, FontMetrics font) {
        this.measurer = font;
    }

    @Override
    public final Object load(EventHandler2 param) {
        // Ascent times 5/3, truncated: ascent 12 gives 20, ascent 10 gives 16.
        return this.measurer.getAscent() * 5 / 3;
    }
}
