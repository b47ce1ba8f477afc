/*
 * Runs when posted to the UI thread by DelayedBrowserTask.scheduleRunnable, and only for a
 * logged-in session. It takes the cached "extras" view, gives it a BrowserSdkModel handler and a
 * height property, builds the extras page URL and loads it. Any exception thrown along the way is
 * caught and logged rather than passed on.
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
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.util.BoxingCache;

final class ExtrasLoader implements Runnable {

    @Override
    public final void run() {
        // When the session is not logged in, nothing happens at all, not even a log entry.
        if (MiscDao.getInstance().getSession().isLoggedIn()) {
            try {
                CitizenWebComponent page =
                        ViewCache
                                .getInstance()
                                .obtainView("extras", 0);
                page.setServiceHandler(new BrowserSdkModel());
                page.setScrollLocked(false);
                // The property pairs key 0 with HeightValueProvider, which answers with the screen
                // height. It is put into the page theme under -10000001.
                EventHandler2 heightProp =
                        new EventHandler2(BoxingCache
                                .valueOf(0),
                                new HeightValueProvider());
                page.getTheme().put(
                        -10000001,
                        heightProp);

                Url url =
                        AppContext.getInstance().getConfig().getServiceLocator().getUrl(
                                "BrowserAppWorld");
                // Only the path is replaced; the rest of the URL looked up for BrowserAppWorld is
                // used as given.
                url.path = "/appstore/extra/myExtras.do";
                BrowserUrl browserUrl =
                        new BrowserUrl(url);
                // appendQuestionMark and then appendAmpersand prepare the query, so clientInfo
                // joins as the first parameter and the size parameters follow with '&'.
                String strUrl =
                        BrowserSdkModel.appendAmpersand(BrowserSdkModel
                                .appendQuestionMark(browserUrl.toUrlString()))
                                + "clientInfo=" + BrowserSdkModel.getEncodedTnInfo();
                // Width and height are sent as the shorter and longer screen sides, so they do not
                // depend on orientation. A 480x800 screen gives width=480&height=800 whichever way
                // it is held.
                strUrl +=
                        ("&width=" + Math.min(
                                ModuleConfig.getScreenWidth(),
                                ModuleConfig.getScreenHeight()));
                strUrl +=
                        ("&height=" + Math.max(
                                ModuleConfig.getScreenWidth(),
                                ModuleConfig.getScreenHeight()));
                // The listener is attached before loadUrl, so it is already in place when the page
                // starts loading.
                page
                        .setLayoutListener(new DismissListener(
                                page));
                page.loadUrl(strUrl);
            } catch (Exception e) {
                Log2.logError(
                        DelayedBrowserTask.class
                                .getName(), e);
            }
        }

    }

}
