package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class PaddingSizeAction implements ResourceLoader {
    private NetworkSettingPage screen;
    private int offset;

    PaddingSizeAction(NetworkSettingPage master, int margin) {
        this.screen = master;
        this.offset = margin;
    }

    @Override
    public final Object load(EventHandler2 param) {
        // The margin is read on each call while the offset stays fixed. For example, margin 100
        // with offset 30 gives 70.
        return ((NetworkSettingLayout) this.screen.model).marginWidth.getValue() - this.offset;
    }
}
