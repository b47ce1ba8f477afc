package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.widget.ToggleWidget;

/**
 * A vertical panel that shows its children while expanded and hides them while collapsed.
 */
public final class CollapsiblePanel extends ToggleWidget {

    private boolean expanded = true;

    public CollapsiblePanel(int id) {
        super(id, true);
    }

    public final boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows (expanded) or hides (collapsed) every child and lays the panel out again.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).setPeerFocus(expanded);
        }
        requestRedraw();
    }
}
