/*
 * PoiDetailLoader attaches this listener to the detail page before loading it. On any message,
 * whatever its JSON, it stores that page in ViewCache under key "0", the same key PoiDetailLoader
 * obtains it from.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenWebComponent;

final class PageLoadListener extends WidgetListener {

    private CitizenWebComponent page;

    PageLoadListener(DelayedBrowserTask task,
            CitizenWebComponent page) {
        super();
        this.page = page;
    }

    @Override
    public final void onMessage(String json) {
        CitizenWebComponent page = this.page;
        ViewCache.getInstance().storeView("0", page);
    }

}
