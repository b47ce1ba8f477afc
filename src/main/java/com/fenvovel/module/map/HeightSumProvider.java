/*
 * Loads, boxed, one and a half times the layout's overlayHeader value plus its menuIconButtonAlt
 * value.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class HeightSumProvider implements ResourceLoader {

    /**
     * The map screen.
     * */
    private AddressMapScreen screen;

    /**
     * Constructor.
     * 
     * @param screen
     *            the map screen.
     */
    HeightSumProvider(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public Object load(EventHandler2 cell) {
        // Multiplying before dividing keeps the half until the end: an overlayHeader of 21 gives
        // 63 / 2 = 31, and a button value of 10 makes 41.
        return BoxingCache.valueOf(((MapLayout) screen.model).overlayHeader.getValue() * 3 / 2 + ((MapLayout) screen.model).menuIconButtonAlt.getValue());
    }

}
