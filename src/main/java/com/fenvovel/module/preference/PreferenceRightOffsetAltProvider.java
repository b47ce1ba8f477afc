/*
 * Computes the layout width minus a fixed offset minus the size of the layout's valueWidget (id
 * 9), read through the page's model on each load. Width 480, offset 20 and value 16 give 444.
 */
package com.fenvovel.module.preference;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceRightOffsetAltProvider implements ResourceLoader {
    private PreferencePage screen;
    private int offset;
    
    PreferenceRightOffsetAltProvider(PreferencePage screen, int offset) {
        this.screen = screen;
        this.offset = offset;
    }
    
    @Override
    public final Object load(EventHandler2 widget) {
        return BoxingCache.valueOf(ModuleConfig.getLayoutWidth() - this.offset
            - ((PreferenceLayout) this.screen.model).valueWidget.getValue());
    }
}
