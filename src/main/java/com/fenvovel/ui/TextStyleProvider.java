package com.fenvovel.ui;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class TextStyleProvider implements ResourceLoader {
    TextStyleProvider(UiFactory factory) {
    }

    /**
     * The input text font, read from the skin on every call.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return Skin.getInstance().getImage(1003);
    }
}
