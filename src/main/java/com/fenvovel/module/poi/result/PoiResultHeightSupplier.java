package com.fenvovel.module.poi.result;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.citizen.CitizenUrlImage;
import com.fenvovel.util.BoxingCache;

/**
 * Supplies the list height as a boxed int: screen height minus title bar, the fixed offset and
 * the bottom bar.
 */
final class PoiResultHeightSupplier implements ResourceLoader
{
    private SearchResultPage owner;
    private int offsetHeight;
    private CitizenUrlImage openTitle;

    PoiResultHeightSupplier(SearchResultPage service, int resId, CitizenUrlImage widget)
    {
        owner = service;
        offsetHeight = resId;
        openTitle = widget;
    }

    @Override
    public final Object load(EventHandler2 invokeRequest)
    {
        int m = offsetHeight;

        // the bottom bar (the banner's panel) stands under the list whether or not an image is shown
        // The cast requires the owner's model to be a PoiResultLayout.
        int bpH = ((PoiResultLayout) owner.model).bottomBar.getValue();

        // height left below the title bar
        return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getTitleBarHeight() - m - bpH);
    }
}
