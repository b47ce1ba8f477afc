package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.core.Container;

/**
 * A layer laid over the map: it takes the height the content's other rows leave, places each child
 * by its anchor (theme 1200001), as a ZoomWidget does, and while it is transparent it draws no
 * background of its own, so the map shows through between them.
 */
public final class LayerPanel extends Container {

    private boolean transparent;

    public LayerPanel(int id) {
        super(id);
        ((android.view.View) getPeer()).setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 0, 1f));
    }

    public final void setTransparent(boolean transparent) {
        if (this.transparent != transparent) {
            this.transparent = transparent;
            repaint();
        }
    }

    @Override
    protected void paintBackground(Graphics dc) {
        if (!transparent) {
            super.paintBackground(dc);
        }
    }
}
