package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

/**
 * CitizenLeftLabelProvider
 */
final class CitizenLeftLabelProvider implements ResourceLoader {

    /**
     * ctor
     *
     * @param widget CitizenInputWidget
     */
    CitizenLeftLabelProvider(final CitizenInputWidget widget) {
    }

    /**
     * get the skin color
     *
     * @param eventHandler event
     * @return color
     */
    @Override
    public final Object load(final EventHandler2 eventHandler) {
        // The widget argument is unused. The skin color is read on every lookup, so skin changes
        // apply without rebuilding the widget.
        return BoxingCache.valueOf(Skin.getInstance().getColor(7));
    }
}
