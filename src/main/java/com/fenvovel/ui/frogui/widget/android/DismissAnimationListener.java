/*
 * Relays dismiss-animation callbacks to an optional TransitionListener: at the start it passes the
 * widget's view model, and at the end it reports completion and then dismisses the popup, so the
 * popup stays visible while the animation runs.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.TransitionListener;

final class DismissAnimationListener implements Animation.AnimationListener {
    private TransitionListener listener;
    private PopupDismissTask dismissTask;


    DismissAnimationListener(PopupDismissTask dismissTask, TransitionListener listener) {
        this.dismissTask = dismissTask;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onTransitionComplete();
        }

        dismissTask.popup.dismiss();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (listener != null) {
            listener.onTransitionStart(dismissTask.popup.widget.getViewModel());
        }
    }
}
