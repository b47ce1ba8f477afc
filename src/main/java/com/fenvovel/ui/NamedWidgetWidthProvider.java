package com.fenvovel.ui;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class NamedWidgetWidthProvider implements ResourceLoader {
    NamedWidgetWidthProvider(UiFactory factory) {
    }

    /**
     * -1, the offered width: the text wraps at the width its row gives it (RichTextWidget takes
     * the offered width for a width style of 0 or less, and CoreView sizes a -1 style to it). A
     * caller that wants another width puts its own.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(-1);
    }
}
