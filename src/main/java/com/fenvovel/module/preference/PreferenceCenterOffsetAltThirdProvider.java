package com.fenvovel.module.preference;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceCenterOffsetAltThirdProvider implements ResourceLoader {
    private PreferencePage screen;
    private int offset;
    
    PreferenceCenterOffsetAltThirdProvider(PreferencePage screen, int offset) {
        this.screen = screen;
        this.offset = offset;
    }
    
    /**
     * Same formula as PreferenceCenterOffsetThirdProvider. Width 480, offset 200 and value 14 give 140
     * - 14 = 126.
     */
    @Override
    public final Object load(EventHandler2 widget) {
        return BoxingCache.valueOf((ModuleConfig.getLayoutWidth() - this.offset) / 2
            - ((PreferenceLayout) this.screen.model).valueWidget.getValue());
    }
}
