/*
 * Resource loader that returns the same boxed int, fixed at construction, on every load; both the
 * screen argument and the requesting handler are ignored.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ConstantIntProvider implements ResourceLoader {
   
    private int value;

    ConstantIntProvider(AddressView screen, int value) {
        this.value = value;
    }

    @Override
    public final Object load(EventHandler2 what) {
        return BoxingCache.valueOf(value);
    }
    
}
