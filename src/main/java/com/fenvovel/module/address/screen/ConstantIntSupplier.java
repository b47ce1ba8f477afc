/*
 * Resource loader that returns the width given to its constructor as a boxed Integer on every
 * load, ignoring the screen argument and the requesting handler.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ConstantIntSupplier implements ResourceLoader {

    ConstantIntSupplier(AddressView screen, int width) {
        this.value = width;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(value);
    }

    private int value;

}
