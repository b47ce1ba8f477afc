/*
 * Loads the full screen height from ModuleConfig for any handler; the presenter passed to the
 * constructor is not kept.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FullHeightValue implements ResourceLoader {
    FullHeightValue(EntryPresenter source) {
    }

    @Override
    public final Object load(EventHandler2 evHdlr) {
        return BoxingCache.valueOf(ModuleConfig.getScreenHeight());
    }
}
