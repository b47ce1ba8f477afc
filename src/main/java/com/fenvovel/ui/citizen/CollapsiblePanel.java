package com.fenvovel.ui.citizen;

import android.view.View;

import com.fenvovel.tnui.widget.ToggleWidget;

/**
 * A vertical panel that shows its children while expanded and hides them while collapsed.
 */
public final class CollapsiblePanel extends ToggleWidget {

    public CollapsiblePanel(int id) {
        super(id, true);
    }

    /**
     * Shows (expanded) or hides (collapsed) every child and lays the panel out again.
     */
    public final void setExpanded(boolean expanded) {
        for (int i = 0; i < getChildCount(); i++) {
            Object view = getChild(i).getPeer();
            if (view instanceof View) {
                ((View) view).setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
        requestRedraw();
    }
}
