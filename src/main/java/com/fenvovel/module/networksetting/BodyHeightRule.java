package com.fenvovel.module.networksetting;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class BodyHeightRule implements ResourceLoader {
    private NetworkSettingPage screen;

    BodyHeightRule(NetworkSettingPage master) {
        this.screen = master;
    }

    @Override
    public final Object load(EventHandler2 param) {
        // Full screen height minus the top bar, subtitle and title values. The result may be
        // negative because nothing clamps it.
        int sh = ModuleConfig.getScreenHeight();
        sh -= ModuleConfig.getTitleBarHeight();
        sh -= ((NetworkSettingLayout) this.screen.model).subtitleWidth.getValue();
        return sh - ((NetworkSettingLayout) this.screen.model).titleWidth.getValue();
    }
}
