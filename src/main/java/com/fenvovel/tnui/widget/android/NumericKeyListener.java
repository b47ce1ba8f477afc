/*
 * Key listener that sends digit keys through DigitsKeyListener and every other key through a plain
 * TextKeyListener, while its filter passes all input through unchanged.
 */
package com.fenvovel.tnui.widget.android;

import android.text.Editable;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;

final class NumericKeyListener extends DigitsKeyListener
{
    /**
     * Non-digit keys get no automatic capitalization and no auto-text correction.
     */
    private TextKeyListener textListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Returning source keeps every character, so the digit filtering of the base class is not
        // applied.
        return source;
    }

    @Override
    public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event)
    {
        // digit keys go to the digits listener, all others to the text listener
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
        {
            return super.onKeyDown(view, content, keyCode, event);
        }
        return textListener.onKeyDown(view, content, keyCode, event);
    }
}
