/*
 * Returns the layout width less a fixed offset and less valueWidget's size (id 9), taken from the
 * page's layout when loaded. For example, 480 - 20 - 16 gives 444.
 */
package com.fenvovel.module.preference;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceRightOffsetProvider implements ResourceLoader {
    private PreferencePage screen;
    private int offset;
    
    PreferenceRightOffsetProvider(PreferencePage screen, int offset) {
        this.screen = screen;
        this.offset = offset;
    }
    
    @Override
    public final Object load(EventHandler2 widget) {
        return BoxingCache.valueOf(ModuleConfig.getLayoutWidth() - this.offset
            - ((PreferenceLayout) this.screen.model).valueWidget.getValue());
    }
}
