/*
 * Gives the wide-layout priority wrapper 1544/10000 of the screen width, truncated by integer
 * division; a width of 480 yields 74.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class LargeSizeProvider implements ResourceLoader {

    LargeSizeProvider(MenuScreen menu) {
    }

    @Override
    public final Object load(EventHandler2 c) {
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 1544 / 10000);
    }
}
