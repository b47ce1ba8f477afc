package com.fenvovel.module.entry;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PanelRightHandler implements ResourceLoader {

    private int base;

    private int offset;

    PanelRightHandler(EntryPresenter presenter, int base, int offset) {
        this.base = base;
        this.offset = offset;
    }

    @Override
    public final Object load(EventHandler2 layoutProp) {
        // The sum is taken at each load, e.g. base 20 and offset 4 give 24; int overflow wraps
        // silently.
        return BoxingCache.valueOf(base + offset);
    }

}
