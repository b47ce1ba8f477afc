/*
 * ResourceLoader giving the screen height left after fixed and layout-driven deductions.
 */
package com.fenvovel.module.destination;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RemainingWidthValue
implements ResourceLoader {
    private DestinationScreen parent;

    RemainingWidthValue(DestinationScreen parent) {
        this.parent = parent;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // Subtracts the reserved height, the context's HEIGHT_KEY int, menuButton and footerBar;
        // 800, 40, 100, 8 and 8 leave 644, and the result can go negative.
        return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight() - this.parent.mvcContext.getInt(ScreenConstants.HEIGHT_KEY) - ((ScreenLayout)this.parent.model).menuButton.getValue() - ((ScreenLayout)this.parent.model).footerBar.getValue());
    }
}
