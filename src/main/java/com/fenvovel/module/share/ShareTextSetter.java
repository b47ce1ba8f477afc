/*
 * Updates an AutoCompleteField's label to the new title with leading and trailing whitespace
 * trimmed; the page given to the constructor is not kept.
 */
package com.fenvovel.module.share;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;

final class ShareTextSetter implements TitleListener {
    ShareTextSetter(final SharePage page) {
    }

    @Override
    public final void onTitleChanged(
        final Widget component, String newTitle) {
        AutoCompleteField field = (AutoCompleteField)component;
        // The component must be an AutoCompleteField, and a null title throws NullPointerException
        // from trim.
        field.setLabel(newTitle.trim());
    }
}
