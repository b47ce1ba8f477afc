/*
 * Feeds the adaptive voice panel the sizer's current marginTop, boxed and read afresh on each
 * load, so the panel follows later changes to the sizer.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Calculator for calculate value of adaptive voice panel
 * 
 */
final class DsrValueCalc 
implements ResourceLoader {
    private DsrScreen screen;
    
    DsrValueCalc(DsrScreen screen) {
        this.screen = screen;        
    }
    
    @Override
    public final Object load(EventHandler2 event) {
        return BoxingCache.valueOf(((DsrLayoutSizer) screen.model).marginTop.getValue());
    }
}
