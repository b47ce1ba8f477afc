/*
 * Finishes the dialog's exit animation: it tells the view model's TransitionListener, if any, when
 * the animation starts and ends, then dismisses the dialog held by the DismissDialogTask that
 * started it.
 */
package com.fenvovel.tnui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.TransitionListener;

final class DismissAnimationListener implements Animation.AnimationListener {

    private final DismissDialogTask task;
    private final TransitionListener listener;
    DismissAnimationListener(final DismissDialogTask task, final TransitionListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The listener is told before dismiss, so it runs while the dialog is still showing.
        if (listener != null) {
            listener.onTransitionComplete();
        } 
        task.dialog.dismiss();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (listener != null) {
            // DismissDialogTask checked that the view model was non-null before starting the
            // animation; it is read again here from the host.
            listener.onTransitionStart(task.dialog.host.getViewModel());
        } 
    }
}
