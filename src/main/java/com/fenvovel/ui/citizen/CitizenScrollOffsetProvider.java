package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * CitizenScrollOffsetProvider
 */
final class CitizenScrollOffsetProvider implements ResourceLoader {

    /**
     * the input widget
     */
    private CitizenInputWidget widget;

    /**
     * ctor
     *
     * @param widget Citizen input widget
     */
    CitizenScrollOffsetProvider(final CitizenInputWidget widget) {
        this.widget = widget;
    }

    /**
     * get scroll offset
     *
     * @param eventHandler eventHandler
     * @return offset
     */
    @Override
    public final Object load(final EventHandler2 eventHandler) {
        int labelleft = 0;
        // The clear icon's width is subtracted only while it is shown, which is taken to be when
        // the widget has more children than before the clear icon is added.
        if (this.widget.labelContainer != null && this.widget.getChildCount() > this.widget.baseChildCount) {
            this.widget.labelContainer.onScrollChanged(0, 0);
            labelleft = this.widget.labelContainer.getWidthStyle();
        }
        if (this.widget.theme.get(-10000000) == null) {
            // cursorPosition stays -1 until the first scroll, so the peer width is used until
            // then. Example: cursor 120, icon 30, giving 90.
            return BoxingCache.valueOf((((CitizenTextField) widget.textField).cursorPosition >= 0 ? ((CitizenTextField) widget.textField).cursorPosition : this.widget.getPeerWidth()) - labelleft);
        } else {
            // Example: theme 400, icon 30, x 10, width 300, giving 60.
            return BoxingCache.valueOf(this.widget.theme.get(-10000000).getValue() - labelleft
                                - this.widget.x - this.widget.width);
        }
    }
}
