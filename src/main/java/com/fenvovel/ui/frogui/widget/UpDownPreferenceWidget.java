package com.fenvovel.ui.frogui.widget;

import com.fenvovel.module.preference.LayoutMode;
import com.fenvovel.module.preference.PreferenceItemWidget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * Extended from {@link PreferenceItemWidget}, laid out up and down.
 * 
 */
public final class UpDownPreferenceWidget extends PreferenceItemWidget {

    /**
     * @param id
     */
    public UpDownPreferenceWidget(int id, String text) {
        super(id, text);
        // Layout mode is fixed to UP_DOWN right after the super constructor. Painting is left to
        // PreferenceItemWidget.
        setDragListener(LayoutMode.UP_DOWN);
    }

    /**
     * Updates itself before a repaint is done.
     */
    public final void paint(Graphics g) {
        width = width;
        super.paint(g);
    }

}
