/*
 * Runs on the UI thread for an invalid NavigationStatusProxy: it copies the proxy's address and
 * URL into the page's notice keys, then posts 2005022.
 */
package com.fenvovel.module.destination;

import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.NavigationStatusProxy;

final class PageDataTask implements Runnable {
    private EtaPage page;

    private ProxyRequest response;

    PageDataTask(EtaPage parent, ProxyRequest data) {
        page = parent;
        response = data;
    }

    @Override
    public final void run() {
        // response must be a NavigationStatusProxy, or these casts throw.
        page
                .putValue(ScreenConstants.noticeImageKey,
                        ((NavigationStatusProxy) response).getAddress());
        page.putValue(ScreenConstants.noticeTextKey,
                ((NavigationStatusProxy) response).getUrl());
        EtaPage.postEvent(page, 2005022);
    }
}
