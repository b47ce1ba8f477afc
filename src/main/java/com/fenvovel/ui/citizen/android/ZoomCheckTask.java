package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The scroller of one pager slot. It is moved only by the pager; while a slide animation moves it
 * (intercept set), touches on the page's own view are held back.
 */
final class ZoomCheckTask extends FrameLayout {
    boolean intercept;

    ZoomCheckTask(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return intercept;
    }
}
