/*
 * Computes the compact header's entry from the room the standard layout gives its title, example
 * rows and button, read from the screen's sizer on each load.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Calculator for calculate spacing of the adaptive panel
 * 
 */
final class DsrSpacingCalc 
implements ResourceLoader {
    private DsrScreen screen;
    
    DsrSpacingCalc(DsrScreen screen) {
        this.screen = screen;        
    }
    
    @Override
    public final Object load(EventHandler2 event) {
        // Sum of title, example rows and button height
        int width = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
        // Three rows when the screen-width value is 1 or the module reports a wide layout,
        // otherwise two. For example, rows of 25, title 20 and button 40 with two rows give 50 +
        // 20 + 40 = 110. titleHeight is whatever the last buildMainPanel measured, and 0 before
        // any build.
        int rows = width == 1 ? 3: (ModuleConfig.isWideLayout() ? 3: 2);
        Integer top = BoxingCache.valueOf(((DsrLayoutSizer) screen.model).rowHeight.getValue() * rows
                        + screen.titleHeight
                        + ((DsrLayoutSizer) screen.model).buttonHeight.getValue());
        return top;
    }
}
