package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Provides the base width plus the title width plus a cached UI value.
 */
final class TitleWidthProvider implements ResourceLoader
{
    /** Base width from icon dimensions */
    private int baseWidth;
    /** Width of the title text */
    private int titleWidth;

    /**
     * Constructs provider with base and title widths.
     *
     * @param row Parent row widget (unused but required)
     * @param baseWidth Base width value
     * @param titleWidth Width of the title text
     */
    TitleWidthProvider(MapDataItemRow row, int baseWidth, int titleWidth)
    {
        this.baseWidth = baseWidth;
        this.titleWidth = titleWidth;
    }

    /**
     * The widths are fixed, but the UiFactory value is read on every call. Base 32, title 150 and
     * cached 10 give 192.
     */
    public final Object load(EventHandler2 eventHandler)
    {
        return BoxingCache.valueOf(this.baseWidth + this.titleWidth + UiFactory.getInstance().getCachedValue());
    }
}
