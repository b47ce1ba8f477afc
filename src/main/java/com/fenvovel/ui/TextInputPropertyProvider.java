package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TextInputPropertyProvider implements ResourceLoader {
    TextInputPropertyProvider(UiFactory factory) {
    }

    /**
     * Recomputed on every read: the inner gap of the input field, in pixels.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(Skin.getInstance().getDimension(8));
    }
}
