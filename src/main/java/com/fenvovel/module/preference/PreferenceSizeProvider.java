/*
 * Returns 10.5% of the larger of the layout height and width, truncated, ignoring the page and the
 * widget: 800 by 480 gives 84.
 */
package com.fenvovel.module.preference;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceSizeProvider implements ResourceLoader {
    PreferenceSizeProvider(PreferencePage screen) {
    }

    @Override
    public final Object load(EventHandler2 widget) {
        return BoxingCache.valueOf(Math.max(ModuleConfig.getLayoutHeight(), ModuleConfig.getLayoutWidth()) * 105 / 1000);
    }
}
