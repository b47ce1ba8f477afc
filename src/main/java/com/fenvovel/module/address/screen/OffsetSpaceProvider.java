/*
 * Resource loader returning the width left in the alphabet panel after the A-Z labels and a fixed
 * gap. The value is recomputed from both widgets' width styles on each load.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;

final class OffsetSpaceProvider implements ResourceLoader {

    OffsetSpaceProvider(AddressView screen, ToggleWidget alphabetPanel, Widget aZLabelsWidget, int paddingGap) {
        widget = alphabetPanel;
        other = aZLabelsWidget;
        offset = paddingGap;
    }

    @Override
    public final Object load(EventHandler2 what) {
        // For example, a panel of 320, labels of 40 and a gap of 8 give 272. The result goes
        // negative if the labels plus the gap exceed the panel, since nothing clamps it.
        return BoxingCache.valueOf(widget.getWidthStyle() - other.getWidthStyle() - offset);
    }

    private ToggleWidget widget;
    private Widget other;
    private int offset;

}
