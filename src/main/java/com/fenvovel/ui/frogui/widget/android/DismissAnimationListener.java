package com.fenvovel.ui.frogui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.DismissCallback;

final class DismissAnimationListener implements Animation.AnimationListener {
    private DismissCallback listener;
    private PopupDismissTask dismissTask;


    DismissAnimationListener(PopupDismissTask dismissTask, DismissCallback listener) {
        this.dismissTask = dismissTask;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // onDismissed receives the view model before the popup is dismissed; onDismissStart is
        // sent when the animation starts.
        if (listener != null) {
            listener.onDismissed(dismissTask.popup.widget.getViewModel());
        }

        dismissTask.popup.dismiss();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (listener != null) {
            listener.onDismissStart();
        }
    }
}
