/*
 * Resource loader that picks a width from the screen's AddressScreenLayout according to how many
 * characters the label currently holds. The layout values are read fresh on each load rather than
 * cached.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class InputLengthLimitProvider implements ResourceLoader {

    InputLengthLimitProvider(AddressView screen, IconLabel widget) {
        addressScreen = screen;
        this.widget = widget;
    }

    @Override
    public final Object load(EventHandler2 what) {
        Integer width;
        // A null widget or null text is treated like short text and uses nextButtonWidget.
        if (widget != null && widget.getText() != null)
            // the width follows the length of the typed text
            switch (widget.getText().length()) {
            // Lengths 0 to 2 use nextButtonWidget, 3 uses sideContentWidget, 4 uses
            // mainContentWidget, and 5 or more use sideMarginWidget; for example, "12345" gives
            // sideMarginWidget's value.
            case 0:
            case 1:
            case 2:
                width = BoxingCache.valueOf(((AddressScreenLayout) addressScreen.model).nextButtonWidget.getValue());
                break;

            case 3:
                width = BoxingCache.valueOf(((AddressScreenLayout) addressScreen.model).sideContentWidget.getValue());
                break;

            case 4:
                width = BoxingCache.valueOf(((AddressScreenLayout) addressScreen.model).mainContentWidget.getValue());
                break;

            default:
                width = BoxingCache.valueOf(((AddressScreenLayout) addressScreen.model).sideMarginWidget.getValue());
                break;
            }
        else
            width = BoxingCache.valueOf(((AddressScreenLayout) addressScreen.model).nextButtonWidget.getValue());
        return width;
    }

    private AddressView addressScreen;
    private IconLabel widget;

}
