/*
 * Resource loader that returns ModuleConfig's long side minus its offset, read again on every load
 * call.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ModuleDiffProvider implements ResourceLoader {

    ModuleDiffProvider(UiFactory factory) {
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        // For example, 480 - 40 = 440; an offset larger than the long side gives a negative value.
        return BoxingCache.valueOf(ModuleConfig.getLongSide() - ModuleConfig.getOffset());
    }
}
