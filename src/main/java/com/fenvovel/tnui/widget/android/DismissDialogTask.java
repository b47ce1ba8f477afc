/*
 * Runs on the UI thread to dismiss a DialogWidget, first playing the host view model's animation
 * on the content view when both exist and leaving the actual dismiss to DismissAnimationListener
 * when the animation ends.
 */
package com.fenvovel.tnui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.TransitionListener;

final class DismissDialogTask implements Runnable {
    final DialogWidget dialog;
    DismissDialogTask(final DialogWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Without content or a view model the dialog is dismissed immediately; otherwise the
        // model's animation must be an Android Animation or the cast throws.
        if (dialog.contentView != null && dialog.host.getViewModel() != null) {
            TransitionListener listener = dialog.host.getViewModel().listener;
            Animation animation = ((Animation) dialog.host.getViewModel()
                    .animation);
            animation.setAnimationListener(new DismissAnimationListener(this, listener));
            dialog.contentView.startAnimation(animation);
        } else {
            dialog.dismiss();
        }
    }
}
