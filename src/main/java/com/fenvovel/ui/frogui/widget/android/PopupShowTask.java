/*
 * Runs on the UI thread and shows the popup from six arguments: anchor widget, x, y, width, height
 * and a drop-down flag. A pending view-model animation is started first. The popup is shown only
 * if it is not already showing and both sizes are positive.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.fenvovel.tnui.core.Widget;

/**
 * Shows the popup on the UI thread.
 */
final class PopupShowTask implements Runnable {
    private AndroidPopup popup;
    private Object[] args;

    PopupShowTask(AndroidPopup popup, Object[] args) {
        this.popup = popup;
        this.args = args;
    }

    @Override
    public final void run() {
        if (popup.widget.getViewModel() != null
                && popup.widget.getViewModel().animation != null) {

            Animation animation = (Animation) popup.widget.getViewModel().animation;
            animation.startNow();
            // Clearing the view model means a later PopupDismissTask dismisses without an
            // animation unless a new view model is set.
            popup.widget.setViewModel(null);
        }

        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        int w = ((Integer) args[3]).intValue();
        int h = ((Integer) args[4]).intValue();
        boolean dropDown = ((Boolean) args[5]).booleanValue();

        AndroidPopup popup = this.popup;
        Widget w1 = (Widget) args[0];

        if (!popup.isShowing() && w > 0 && h > 0) {
            if (w != 0) {
                popup.setWidth(w);
            }

            if (h != 0) {
                popup.setHeight(h);
            }

            // A drop-down is placed relative to the anchor's peer view offset by x and y;
            // otherwise showAtLocation places it at x and y in the anchor view's window.
            if (dropDown) {
                popup.showAsDropDown((View) w1.getPeer(), x, y);
            } else {
                popup.showAtLocation((View) w1.getPeer(), Gravity.NO_GRAVITY, x, y);
            }
        }
    }
}
