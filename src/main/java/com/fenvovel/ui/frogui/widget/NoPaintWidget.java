/*
 * Widget whose paint draws nothing; subclasses may override it to draw.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

public class NoPaintWidget extends Widget {
    public NoPaintWidget(int id) {
        super(id);
    }

    protected void paint(Graphics g) {

    }

}
