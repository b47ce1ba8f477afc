/*
 * Layout listener that caches the page's web component: onMessage stores page.webView under the
 * cache key and, when reloadOnEmpty is set, clears its history. Once onEvent has fired, loadFailed
 * stays true for the listener's life, so no later message caches anything.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.tnui.widget.WidgetListener;

final class CachingListener extends
		WidgetListener {
	private BrowserWebLayout page;
	private String cacheKey;
	private boolean reloadOnEmpty;
	private boolean loadFailed = false;
	CachingListener(BrowserWebLayout beBrowserLoaderPage,
			String string, boolean b) {
		page = beBrowserLoaderPage;
		cacheKey = string;
		reloadOnEmpty = b;

	}

	@Override
	public final void onEvent(BrowserWidget browserwidget,
			String s) {
		loadFailed = true;
	}

	@Override
	public final void onMessage(String s) {
		if (!loadFailed) {
			ViewCache.getInstance().storeView(
					cacheKey,
					page.webView);
			if (reloadOnEmpty && page.webView != null)
			{
				page.webView.clearHistory();
			}
		}
	}
}
