package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ToggleWidget;

/**
 * A layer laid over the map: its children stack top to bottom, and while it is transparent it
 * draws no background of its own, so the map shows through between them.
 */
public final class LayerPanel extends ToggleWidget {

    private boolean transparent;

    public LayerPanel(int id) {
        super(id, true);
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
