/*
 * Supplies a fixed integer, given at construction, as a boxed value to any widget that asks this
 * loader for its resource.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceConstantProvider implements ResourceLoader {
    private int value;
    
    PreferenceConstantProvider(PreferencePage screen, int value) {
        this.value = value;
    }
        
    @Override
    public final Object load(EventHandler2 widget) {
        return BoxingCache.valueOf(this.value);
    }
}
