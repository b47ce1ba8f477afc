/*
 * Resource loader returning the list width from the screen's AddressScreenLayout minus the width
 * style of an optional label, read fresh on each load.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class RemainingSpaceProvider implements ResourceLoader {

    @Override
    public final Object load(EventHandler2 what) {
        int width = ((AddressScreenLayout) addressScreen.model).listWidget.getValue();
        // With no label the full list width is returned; for example, a list of 480 and a label of
        // 100 give 380.
        width = widget == null ? width : width - widget.getWidthStyle();
        return BoxingCache.valueOf(width);
    }

    RemainingSpaceProvider(AddressView screen, IconLabel widget) {
        addressScreen = screen;
        this.widget = widget;
    }

    private AddressView addressScreen;
    private IconLabel widget;

}
