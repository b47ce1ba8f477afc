/*
 * Supplies one size to the widget toolkit: the footer panel's value plus the bottom bar's value
 * from the owning screen's BusMapLayout, whatever payload is passed.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class BusMapSizeProvider implements ResourceLoader {
    private BusMapScreen owner;

    BusMapSizeProvider(BusMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Object load(EventHandler2 payload) {
        int height = ((BusMapLayout) owner.model).footerPanel.getValue()
                + ((BusMapLayout) owner.model).bottomBar.getValue();

        Integer number = BoxingCache.valueOf(height);
        return number;
    }
}
