/*
 * Adapts EditTextWidget for numeric input widgets with extra commands for the hint, input
 * restrictions, background removal and hint hiding on focus. The hint set by command 10000005 is
 * remembered so that onFocusChanged can restore it after focus leaves an empty field.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;

import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.tnui.widget.android.EditTextWidget;

public final class AndroidTextField extends EditTextWidget {
    /**
     * Last hint set through command 10000005, restored when focus leaves an empty field.
     */
    private String hint;
    private boolean hintOnFocus;


    public AndroidTextField(Context context, LabelWidget widget) {
        super(context, widget);
    }

    @Override
    public final Object dispatch(int command, Object[] arguments) {
        switch (command) {
        case 10000005: {
                hint = (String)arguments[0];
                setHint((String)arguments[0]);
                return null;
            }
        case 10000009:
            if (arguments != null && arguments.length > 0 && arguments[0] != null) {
                int type = ((Integer) arguments[0]).intValue();
                // 2 accepts digits only, 120 accepts digits and masks them, and 105 makes a masked
                // text password. Other types, and missing arguments, fall through to
                // super.dispatch.
                switch (type) {
                case 2:
                    setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                    return null;
                case 120:
                    setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return null;
                case 105:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return null;
                }
            }
            break;
        case 10001001:
            // Removes the background drawable.
            setBackgroundDrawable(null);
            return null;
        case 10001002:
            if (arguments != null && arguments.length > 0 && arguments[0] != null) {
                hintOnFocus = ((Boolean)arguments[0]).booleanValue();
            }
            return null;
        }

        return super.dispatch(command, arguments);
    }

    @Override
    protected final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // When enabled, the hint is hidden while focused and shown again on focus loss only if the
        // field is still empty.
        if (hintOnFocus) {
            if (focused) {
                setHint("");
            } else {
                Editable edt = getText();
                if (edt == null || edt.length() == 0) {
                    setHint(hint);
                }
            }
        }
    }
}
