/*
 * Runnable posted to the UI thread that sets the provider as the list's adapter again.
 * PoiSearchWidget uses this to make the list reread a changed currentPoi.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

final class RefreshTask implements Runnable {
    private VirtualListWidget widget;
    private WidgetProvider listener;

    RefreshTask(PoiSearchWidget owner, VirtualListWidget list, WidgetProvider provider) {
        this.widget = list;
        this.listener = provider;
    }

    @Override
    public final void run() {
        this.widget.setAdapter(this.listener);
    }
}
