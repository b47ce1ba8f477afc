package com.fenvovel.tnui.core.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Widget;

/**
 * The activity's content: shows the root container of the current screen.
 */
public final class ScreenContainer extends FrameLayout {
    private CommandSet screen;

    ScreenContainer(Context context) {
        super(context);
    }

    void show(CommandSet screen) {
        this.screen = screen;
        removeAllViews();
        if (screen != null) {
            View view = (View) screen.getContainer().getPeer();
            if (view.getParent() instanceof FrameLayout) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
            addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.requestFocus();
        }
    }

    CommandSet getScreen() {
        return this.screen;
    }

    /**
     * The root widget of the shown screen, or null.
     */
    public Widget getCurrentView() {
        return this.screen == null ? null : this.screen.getContainer();
    }
}
