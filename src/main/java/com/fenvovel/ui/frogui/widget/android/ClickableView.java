/*
 * Handles command -11000000 itself, enabling or disabling click and long click together from a
 * Boolean first argument and returning null; every other command goes to CoreView.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.content.Context;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.CoreView;

public final class ClickableView extends CoreView {
    public ClickableView(Context context, Widget widget) {
        super(context, widget);
    }

    @Override
    public final Object dispatch(int command, Object[] arguments) {
        Object result = null;

        // sets whether the view reacts to clicks and long clicks
        if (command == -11000000) {
            boolean clickable = ((Boolean) arguments[0]).booleanValue();
            setClickable(clickable);
            setLongClickable(clickable);
        } else {
            result = super.dispatch(command, arguments);
        }
        return result;
    }
}
