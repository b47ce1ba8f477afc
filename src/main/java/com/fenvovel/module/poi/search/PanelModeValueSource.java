/*
 * Supplies the search panel's available width as a boxed value, evaluating the canvas reading and
 * calling the panel again on every load. The panel does the computation; this loader only chooses
 * the flag it is given.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class PanelModeValueSource implements ResourceLoader {
    private SearchPanelScreen searchPanel;
    
    PanelModeValueSource(SearchPanelScreen panel) {
        this.searchPanel = panel;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        // Passes true to getAvailableWidth when the canvas reports 1, false otherwise, and boxes the
        // result.
        return BoxingCache.valueOf((((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()) == 1 ? this.searchPanel.getAvailableWidth(true) : this.searchPanel.getAvailableWidth(false));
    }
}
