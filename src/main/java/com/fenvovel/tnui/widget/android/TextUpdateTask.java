/*
 * Runnable that sets an EditTextWidget's text from the first array element, which must be a
 * String, then places the cursor after the last character.
 */
package com.fenvovel.tnui.widget.android;

import android.text.Editable;
import android.text.Selection;

final class TextUpdateTask implements Runnable
{
    private final EditTextWidget view;
    private final Object[] text;

    TextUpdateTask(EditTextWidget view, Object[] value)
    {
        this.view = view;
        this.text = value;
    }

    @Override
    public final void run()
    {
        view.setText((String) text[0]);
        Editable editable = view.getText();
        Selection.setSelection(editable, editable.length());
    }
}
