package com.fenvovel.ui.frogui.widget.android;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Content view of a popup that dismisses the popup when the back key is pressed.
 */
final class PopupContentLayout extends LinearLayout {
    private AndroidPopup popup;

    public PopupContentLayout(AndroidPopup popup, Context context) {
        super(context);
        this.popup = popup;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;

        // Only the back key-down dismisses and is consumed. The matching key-up and all other keys
        // go through the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.popup.dismiss();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }
}
