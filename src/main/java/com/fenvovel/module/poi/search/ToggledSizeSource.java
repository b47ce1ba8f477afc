/*
 * Supplies the panel's usable size as a boxed value. It calls getUsableSize with true when the
 * canvas's getScreenWidth reports 1 and with false otherwise, again on each load. The panel does
 * the computation; this loader only picks the flag.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class ToggledSizeSource implements ResourceLoader {
    private SearchPanelScreen panel;

    ToggledSizeSource(SearchPanelScreen panel) {
        this.panel = panel;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? this.panel.getUsableSize(true) : this.panel.getUsableSize(false));
    }
}
