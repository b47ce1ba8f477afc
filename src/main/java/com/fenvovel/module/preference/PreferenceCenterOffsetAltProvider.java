package com.fenvovel.module.preference;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceCenterOffsetAltProvider implements ResourceLoader {
    private PreferencePage screen;
    private int offset;
    
    PreferenceCenterOffsetAltProvider(PreferencePage screen, int offset) {
        this.screen = screen;
        this.offset = offset;
    }
    
    /**
     * Same formula as PreferenceCenterOffsetProvider. Width 480, offset 200 and value 14 give 140
     * - 14 = 126.
     */
    @Override
    public final Object resolveValue(EventHandler2 widget) {
        return BoxingCache.valueOf((ModuleConfig.getLayoutWidth() - this.offset) / 2
            - ((PreferenceLayout) this.screen.model).valueWidget.getValue());
    }
}
