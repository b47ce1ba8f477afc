package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The scroller of one pager slot. It is moved only by the pager; ScrollTask marks each move that a
 * slide animation makes (intercept), and the page's own view keeps its touches after a slide.
 */
final class ZoomCheckTask extends FrameLayout {
    boolean intercept;

    ZoomCheckTask(Context context) {
        super(context);
    }
}
