/*
 * Returns a share of the screen width for wide-layout menu items: 1578/10000 when enabled,
 * otherwise 1969/10000, truncated by integer division. At width 480 that is 75 or 94.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FlagSizeProvider implements ResourceLoader {

    private boolean enabled;

    /**
     * @param menu
     * @param enabled
     */
    FlagSizeProvider(MenuScreen menu, boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object load(EventHandler2 c) {
        return enabled ? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 1578 / 10000) : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 1969 / 10000);
    }
}
