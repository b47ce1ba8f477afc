/*
 * Supplies a value for the input widget's text field theme, where the widget registers it, on
 * demand. load boxes the value of the widget theme's entry at 10000, or the widget's height style
 * when that entry is absent.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * CitizenInputHintProvider
 */
final class CitizenInputHintProvider implements ResourceLoader {

    /**
     * the input widget
     */
    private CitizenInputWidget widget;

    /**
     * ctor
     *
     * @param widget input widget
     */
    CitizenInputHintProvider(final CitizenInputWidget widget) {
        this.widget = widget;
    }

    /**
     * get value
     *
     * @param eventHandler event
     * @return Object
     */
    @Override
    public final Object load(final EventHandler2 eventHandler) {
        // The entry is read again on each call, so a theme change takes effect at the next load.
        if (this.widget.theme.get(10000) == null) {
            return BoxingCache.valueOf(widget.getHeightStyle());
        } else {
            return BoxingCache.valueOf(this.widget.theme.get(10000).getValue());
        }
    }
}
