package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * CitizenInputTextProvider
 */
final class CitizenInputTextProvider implements ResourceLoader {

    /**
     * InputWidget
     */
    private CitizenInputWidget widget;

    /**
     * ctor
     *
     * @param widget InputWidget
     */
    CitizenInputTextProvider(final CitizenInputWidget widget) {
        this.widget = widget;
    }

    /**
     * get Value
     *
     * @param event eventHandler
     * @return the themed value, or the widget height
     */
    @Override
    public final Object load(final EventHandler2 event) {
        // A theme entry 10000 overrides the value. Without it the widget's own height style is
        // used, so the clear icon matches the row height.
        if (this.widget.theme.get(10000) == null) {
            return BoxingCache.valueOf(widget.getHeightStyle());
        } else {
            return BoxingCache.valueOf(widget.theme.get(10000).getValue());
        }
    }
}
