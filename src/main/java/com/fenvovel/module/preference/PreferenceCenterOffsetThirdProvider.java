package com.fenvovel.module.preference;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceCenterOffsetThirdProvider implements ResourceLoader {
    private PreferencePage screen;
    private int offset;
    
    PreferenceCenterOffsetThirdProvider(PreferencePage screen, int offset) {
        this.screen = screen;
        this.offset = offset;
    }
    
    /**
     * Centres the remaining width and then subtracts the value widget. Width 480, offset 200 and
     * value 14 give 126.
     */
    @Override
    public final Object load(EventHandler2 widget) {
        return BoxingCache.valueOf((ModuleConfig.getLayoutWidth() - this.offset) / 2
            - ((PreferenceLayout) this.screen.model).valueWidget.getValue());
    }
}
