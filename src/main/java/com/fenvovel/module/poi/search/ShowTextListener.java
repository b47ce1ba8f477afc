/*
 * Title listener that, unless it was built quiet, sets a fixed label on the widget whenever its
 * title changes. The new title itself is ignored.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;

final class ShowTextListener implements TitleListener {
    private boolean quiet;
    private String text;

    ShowTextListener(SearchPanelScreen panel, boolean quiet, String text) {
        this.quiet = quiet;
        this.text = text;
    }

    @Override
    public final void onTitleChanged(Widget widget, String title) {
        // The widget must be an AutoCompleteField, or the cast throws.
        if (!this.quiet) {
            ((AutoCompleteField)widget).setLabel(this.text);
        }
    }
}
