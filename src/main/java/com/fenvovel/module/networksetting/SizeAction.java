package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

/**
 * Returns the same value on every request and ignores both the page and the handler argument.
 */
final class SizeAction implements ResourceLoader {
    private int value;

    SizeAction(NetworkSettingPage master, int val) {
        this.value = val;
    }

    @Override
    public final Object load(EventHandler2 param) {
        return this.value;
    }
}
