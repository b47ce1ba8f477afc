package com.fenvovel.module.networksetting;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;

final class LinkSpacingRule implements ResourceLoader {
    private NetworkSettingPage screen;
    private FontMetrics measurer;

    LinkSpacingRule(NetworkSettingPage master, FontMetrics font) {
        this.screen = master;
        this.measurer = font;
    }

    @Override
    public final Object load(EventHandler2 param) {
        // Starts from two thirds of the screen height, then removes the top bar, padding on both
        // sides and three ascents.
        int sh = (ModuleConfig.getScreenHeight() << 1) / 3;
        sh -= ModuleConfig.getTitleBarHeight();
        sh -= ((NetworkSettingLayout) this.screen.model).paddingWidth.getValue() << 1;
        // Example: screen 480 gives 320, top bar 40 leaves 280, padding 10 leaves 260, ascent 12
        // leaves 224.
        return sh - (this.measurer.getAscent() * 3);
    }
}
