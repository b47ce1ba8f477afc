package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * Source type the moving map checks for in its tap handling (a tap on the next turn opens the route popup).
 */
public class NextTurnWidget extends Widget {
    public NextTurnWidget(int id) {
        super(id);
    }

    @Override
    protected void paint(Graphics g) {
        NavItemTheme.getInstance().drawBackground(g, this, false);
    }
}
