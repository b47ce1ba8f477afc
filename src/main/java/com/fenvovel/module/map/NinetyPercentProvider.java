/*
 * Loads, boxed, 90 percent of the layout's topBarTitle value, computed in integer math.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class NinetyPercentProvider implements ResourceLoader {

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
    NinetyPercentProvider(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public Object load(EventHandler2 cell) {
        // Multiplying before dividing limits loss to one final truncation: 45 gives 4050 / 100 =
        // 40.
        return BoxingCache.valueOf(((MapLayout) screen.model).topBarTitle.getValue() * 90 / 100);
    }

}
