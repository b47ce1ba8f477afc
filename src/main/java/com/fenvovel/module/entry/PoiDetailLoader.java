/*
 * Runs on the UI thread after DelayedBrowserTask's five-second wait, and only for a logged-in
 * session. It takes cached view "0", gives it a PoiDetailController, builds the BrowserPoiDetail
 * URL with screen size and page sizes for two modes, and loads it. PageLoadListener puts the page
 * back under "0" when it reports a message. Exceptions are logged under the owning task's class
 * name.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.poi.detail.PoiDetailController;
import com.fenvovel.module.poi.detail.PoiDetailLayout;
import com.fenvovel.ui.citizen.CitizenWebComponent;

final class PoiDetailLoader implements Runnable {

    private DelayedBrowserTask owner;

    PoiDetailLoader(DelayedBrowserTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {

        if (MiscDao.getInstance().getSession().isLoggedIn()) {
            DelayedBrowserTask task = this.owner;
            try {
                CitizenWebComponent page =
                        ViewCache.getInstance().obtainView("0", 0);
                page.setServiceHandler(new PoiDetailController());

                Url url =
                        AppContext.getInstance().getConfig().getServiceLocator().getUrl(
                                "BrowserPoiDetail");
                url.path = "/poi_service/html/poidetail.do";
                BrowserUrl browserUrl = new BrowserUrl(url);
                // computeSize is asked for codes 10, 11 and 12 in mode 1 and in mode 2. Width is
                // code 10; height is code 11 minus code 12, so if code 11 gives 700 and code 12
                // gives 60, the height is 640.
                int w_portrait =
                        PoiDetailLayout.computeSize(10, 1);
                int h_portrait =
                        PoiDetailLayout.computeSize(11, 1)
                                - PoiDetailLayout.computeSize(12, 1);
                int w_landscape =
                        PoiDetailLayout.computeSize(10, 2);
                int h_landscape =
                        PoiDetailLayout.computeSize(11, 2)
                                - PoiDetailLayout.computeSize(12, 2);
                // appendAmpersand comes first so clientInfo joins as a query parameter; every
                // later parameter starts with '&'.
                String strUrl =
                        BrowserSdkModel.appendAmpersand(BrowserSdkModel
                                .appendQuestionMark(browserUrl.toUrlString()))
                                + "clientInfo=" + BrowserSdkModel.getEncodedTnInfo();
                // Unlike ExtrasLoader, this sends the raw screen width and height, so the two
                // values swap when the orientation changes.
                strUrl +=
                        ("&width=" + ModuleConfig.getScreenWidth());
                strUrl +=
                        ("&height=" + ModuleConfig.getScreenHeight());
                // pageSize is sent as a brace-wrapped list, for example
                // {wp:320,hp:640,wl:480,hl:260}. The braces, colons and commas are appended as
                // they are, without encoding.
                strUrl +=
                        ("&pageSize={" + "wp:" + w_portrait + ","
                                + "hp:" + h_portrait + ","
                                + "wl:" + w_landscape + "," + "hl:"
                                + h_landscape + "}");
                // The listener is set before loadUrl, so the page's first message is caught and
                // the page is stored again.
                page.setLayoutListener(new PageLoadListener(task, page));
                page.loadUrl(strUrl);
            } catch (Exception e) {
                Log2.logError(task.getClass().getName(), e);
            }
        }

    }

}
