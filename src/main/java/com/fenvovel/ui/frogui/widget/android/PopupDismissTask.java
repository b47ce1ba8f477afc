package com.fenvovel.ui.frogui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.TransitionListener;

/**
 * Dismisses the popup on the UI thread, animating the hosted view when a view model is set.
 */
final class PopupDismissTask implements Runnable {
    final AndroidPopup popup;

    PopupDismissTask(AndroidPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        // Runs under popup.lock. With a hosted view and a view model, the view model's animation
        // must be non-null, and the listener dismisses the popup when it ends. Otherwise the popup
        // is dismissed immediately.
        synchronized (popup.lock) {
            // Only dismiss it if it's actually showing.
            if (popup.isShowing()) {
                if ((popup.hostedView != null) && (popup.widget.getViewModel() != null)) {
                    TransitionListener callback = popup.widget.getViewModel().listener;
                    Animation animation = (Animation) popup.widget.getViewModel().animation;
                    animation.setAnimationListener(new DismissAnimationListener(this, callback));
                    popup.hostedView.startAnimation(animation);
                } else {
                    popup.dismiss();
                }
            }
        }
    }
}
