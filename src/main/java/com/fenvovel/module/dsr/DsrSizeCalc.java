/*
 * Gives the adaptive voice panel its size: a third, by integer division, of the smaller of the
 * module's short side and the canvas's getColorCount value. For example, 480 and 320 give 106. The
 * screen passed in is not kept.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Calculator for calculate size of adaptive voice panel
 * 
 */
final class DsrSizeCalc 
implements ResourceLoader {
    DsrSizeCalc(DsrScreen screen) {
    }
    
    @Override
    public final Object load(EventHandler2 event) {
        // Declare size of Dsr animation
        int dim = Math.min(ModuleConfig.getShortSide(), ((DisplayCanvas)GraphicsFactory.instance).getColorCount());
        Integer root = BoxingCache.valueOf(dim / 3);
        
        return root;
    }
}
