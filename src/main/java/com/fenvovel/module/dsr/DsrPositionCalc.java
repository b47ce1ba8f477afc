/*
 * Computes on demand the top margin that places the level-meter container below the header, title,
 * example rows and button within the panel height. DsrScreen installs one on that container,
 * passing the screen and the adaptive flag of the build.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

/**
 * Calculator for calculate position of the level meter
 * 
 */
final class DsrPositionCalc 
implements ResourceLoader {
    private DsrScreen screen;
    
    private boolean adaptive;
    
    DsrPositionCalc(DsrScreen screen, boolean adaptive) {
        this.screen = screen;        
        this.adaptive = adaptive;
    }
    
    @Override
    public final Object load(EventHandler2 event) {
        // Get scrn orientation
        int width = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
        boolean stack = width == 1;

        // Calculate margin top of level meter
        int headerHeight = Skin.getInstance().getImage(1003).getAscent() + 10;
        // The header height matches the top inset buildMainPanel gives the panel: the ascent of
        // skin font 1003 plus 10.
        Integer top;
        // Adaptive layouts reserve no example rows. Otherwise there are three rows when stacked
        // and two side by side, since two examples share a row. For example, panel 300, header 30,
        // title 20, rows of 25, button 40, stacked: 300 - (30 + 20 + 75 + 40) = 135. Nothing stops
        // the result from going negative.
        if (adaptive) {
            top = BoxingCache.valueOf(((DsrLayoutSizer) screen.model).panelHeight.getValue()
                            - (headerHeight + screen.titleHeight + ((DsrLayoutSizer) screen.model).buttonHeight.getValue()));
        } else {
            int rows = stack ? 3: 2;
            top = BoxingCache.valueOf(((DsrLayoutSizer) screen.model).panelHeight.getValue()
                            - (headerHeight + screen.titleHeight + ((DsrLayoutSizer) screen.model).rowHeight.getValue() * rows
                            + ((DsrLayoutSizer) screen.model).buttonHeight.getValue()));
        }
        return top;
    }
}
