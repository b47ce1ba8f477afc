package com.fenvovel.ui;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

final class NamedWidgetHeightProvider implements ResourceLoader {
    private final RichTextWidget widget;

    NamedWidgetHeightProvider(RichTextWidget widget) {
        this.widget = widget;
    }

    /**
     * Recomputed on every read: the height of the widget's text as its last layout pass wrapped
     * it, so every line shows.
     */
    @Override
    public final Object load(EventHandler2 eventhandler2) {
        return BoxingCache.valueOf(widget.getContentHeight());
    }
}
