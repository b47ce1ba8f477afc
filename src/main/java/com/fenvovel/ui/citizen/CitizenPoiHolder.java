package com.fenvovel.ui.citizen;

import com.fenvovel.module.poi.result.PoiResultPullView;
import com.fenvovel.module.poi.result.ReloadTask;
import com.fenvovel.module.poi.result.SearchResultPage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * CitizenPoiHolder
 */
public class CitizenPoiHolder {
    /**
     * the refer to POI item in details view
     */
    public final PoiResultPullView resultItem;

    /**
     * ctor
     *
     * @param page       the search result view
     * @param detailView the POI item in details view
     */
    public CitizenPoiHolder(final SearchResultPage page, final PoiResultPullView detailView) {
        // Only the detail view is kept. The page argument is not used.
        this.resultItem = detailView;
    }

    /**
     * post update
     */
    public void postUpdate() {
        // run the reload task on the ui thread
        DisplayCanvas peer = (DisplayCanvas) GraphicsFactory.instance;
        // Works from any thread because the reload is posted to the UI thread.
        // GraphicsFactory.instance must be a DisplayCanvas, or this cast throws.
        peer.runOnUiThread2(new ReloadTask(this));
    }
}
