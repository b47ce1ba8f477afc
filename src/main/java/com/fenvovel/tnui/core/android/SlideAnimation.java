/*
 * Slides a view with a translation and reports the start and end of the transition to the owner's
 * listener.
 */
package com.fenvovel.tnui.core.android;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.fenvovel.map.MapRenderListener;
import com.fenvovel.tnui.core.ViewModel;

final class SlideAnimation extends TranslateAnimation implements Animation.AnimationListener, MapRenderListener {

    private ViewModel owner;

    public SlideAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, ViewModel owner) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);

        this.owner = owner;
        // A listener that is null at construction means no callbacks are registered, so a listener
        // set later is never notified.
        if (this.owner.listener != null) {
            setAnimationListener(this);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.listener.onTransitionComplete();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.listener.onTransitionStart(owner);
    }

}
