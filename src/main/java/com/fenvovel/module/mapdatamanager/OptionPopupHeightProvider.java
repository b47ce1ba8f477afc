package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Height of the option popup: the header plus one item height per option, capped at the list
 * maximum like OptionListHeightProvider, plus the button bar.
 */
final class OptionPopupHeightProvider implements ResourceLoader
{
    private MapDataManagerPage owner;

    private Vector labels;

    OptionPopupHeightProvider(MapDataManagerPage page, Vector labels)
    {
        owner = page;
        this.labels = labels;
    }

    public final Object load(EventHandler2 eventHandler)
    {
        MapDataLayout layout = (MapDataLayout) owner.model;
        int count = labels == null ? 0 : labels.size();
        int list = layout.perItemHeight.getValue() * count + layout.headerHeight.getValue();
        return BoxingCache.valueOf(Math.min(list, layout.maxListHeight.getValue()) + layout.buttonBarHeight.getValue());
    }
}
