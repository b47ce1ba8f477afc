/*
 * Loads, boxed, 20 percent of the current screen width on every call, so a 1080 width gives 216.
 * The screen argument is ignored.
 */
package com.fenvovel.module.map;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TwentyPercentProvider implements ResourceLoader {

    TwentyPercentProvider(AddressMapScreen screen) {
    }

    @Override
    public Object load(EventHandler2 cell) {
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 20 / 100);
    }

}
