package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Label widget that passes its text to the listener when released.
 */
public final class ConfirmWidget extends LabelWidget {

    public ConfirmWidget(int id, String strokeText, String fillText, int alignment) {
        super(id, strokeText, fillText, alignment);
        // Dereferences peer right after the LabelWidget constructor, so that constructor must have
        // created it.
        peer.dispatch(10000026, new Object[] { BoxingCache.valueOf(20) });
    }

    /**
     * Makes the field at least minHeight pixels tall; a taller height style is kept.
     */
    public final void setMinHeight(int minHeight) {
        if (getHeightStyle() < minHeight) {
            setHeightStyle(minHeight);
        }
    }

    /**
     * called when widget is set visible
     */
    protected final void onShow() {
        super.onShow();
        // Enabled state follows visibility: showing enables the widget, hiding disables it.
        setEnabled(true);
    }

    /** called when widget is set invisible */
    public final void onHide() {
        super.onHide();
        setEnabled(false);
    }

    protected final boolean onEvent(CoreMessage msg) {
        switch (msg.type) {
        case 5:
            switch (msg.holder.value) {
                // On input action 2 the current text goes to parentLayout. The event counts as
                // handled even when there is no parentLayout.
                case 2:
                    String value = getText();
                    if (parentLayout != null) {
                        parentLayout.onTitleChanged(this, value);
                    }
                    return true;
            }
        }
        return false;
    }
}
