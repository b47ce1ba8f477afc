/*
 * Browser widget that forwards its commands to the native peer through peer.dispatch with numeric
 * codes, and paints a centred spinner widget over a skin-coloured background whenever one was
 * given. loadUrl picks proxy settings through ProxyController.instance, may append an unCache
 * query on old platform versions, sends the URL to the peer and registers this object with
 * TnuiCoreState.schedule. setLoadState with 1 or 2 ends that registration and notifies the action
 * listener, as onHide and setActive2(false) also end it. getUrl strips the unCache marker again,
 * and load answers the peer's width and height for the theme keys that paint puts into the
 * spinner's theme.
 */
package com.fenvovel.ui.citizen;

import android.os.Build;

import com.fenvovel.app.AdaptiveNetworkHandler;
import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

public final class CitizenWebComponent extends BrowserWidget implements
        ResourceLoader {
    /**
     * Reset to -1 by each loadUrl; setLoadState stores whatever the caller reports, and only 1 and
     * 2 trigger the finishing steps.
     */
    private int loadState = -1;

    private boolean scrollLocked;

    /**
     * Fixed at construction and only read back through isCacheable.
     */
    private boolean cacheable;
    private static final String QUERY_MARK = "?";
    /**
     * Markers appended by loadUrl and stripped again by getUrl; the first character of QUERY_MARK
     * decides which of the two loadUrl uses.
     */
    private static final String QUERY_UNCACHE = QUERY_MARK + "unCache=true";
    private static final String QUERY_AND = "&";
    private static final String QUERY_AND_UNCACHE = QUERY_AND + "unCache=true";

    public boolean autoReload;
    /**
     * Spinner painted in place of page content; when null, paint draws nothing here, and events
     * and activation are not forwarded.
     */
    private SpinnerWidget webView;

    public CitizenWebComponent(int id, SpinnerWidget webView, boolean cacheable) {
        super(id);
        this.webView = webView;
        this.cacheable = cacheable;
    }

    public final void setServiceHandler(HtmlSdkServiceHandler ibrowsereventhandler) {
        // The handler reaches the peer wrapped in a one-element array.
        peer.dispatch(50000030,
                new Object[] { ibrowsereventhandler });
    }

    @Override
    public final void loadUrl(String s) {
        // Reset so getLoadState reports -1 until the new page's state is set.
        loadState = -1;
        AdaptiveNetworkHandler networkHandler = AdaptiveNetworkHandler.getInstance();
        final String proxyAddress = networkHandler.getProxyAddress();
        final int proxyPort = networkHandler.getProxyPort();
        NetworkManager nm = NetworkManager.getInstance();
        // A proxy is set only when an address is configured and the network manager is unbound or
        // reports no APN name; otherwise any proxy from an earlier load is cleared.
        if (proxyAddress != null
                && (!(nm.isBound()) || (nm.getStatus().getApnName() == null))) {
            // ProxyController.instance is dereferenced without a check, so it must be assigned
            // before any loadUrl call.
            ProxyController.instance.setProxy(proxyAddress, proxyPort);
            Log2.log(0, "WebComponent", "[loadUrl] --> setProxy : proxyAddress : " + proxyAddress + ", port " + proxyPort);

        } else {
            ProxyController.instance.resetProxy();
            Log2.log(0, "WebComponent", "[loadUrl] --> resetProxy");
        }
        peer.dispatch(50000033, new Object[0]);

        String tempUrl = s;
        // Below API level 8 an unCache parameter is appended to the URL
        if (s != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // Example: "a.html?x=1" becomes "a.html?x=1&unCache=true" and "a.html" becomes
            // "a.html?unCache=true"; a '?' at index 0 does not count as a query start.
            if (s.indexOf(QUERY_MARK.charAt(0)) > 0) {
                tempUrl += QUERY_AND_UNCACHE;
            } else {
                tempUrl+=QUERY_UNCACHE;
            }
        }
        // The peer receives the possibly extended URL; s itself is left as given.
        peer.dispatch(50000002, new Object[] { tempUrl });
        // Registers this object with the core scheduler; setLoadState(1 or 2), onHide and
        // setActive2(false) unregister it.
        TnuiCoreState.getInstance().schedule(this, 100);
    }

    public final void addJavascriptObject(String s, String s1) {
        peer.dispatch(50000040,
                new String[] { s, s1 });
    }

    public final void clearHistory() {
        peer.dispatch(50000042, null);
    }

    @Override
    public final Object load(EventHandler2 eventhandler2) {
        // Keys are compared by value with equals, so any Integer equal to -10000000 or -10000001
        // matches; these are the keys paint puts into the spinner's theme, and any other key gives
        // null.
        if (eventhandler2.key.equals(
                new Integer(-10000000))) {
            return BoxingCache.valueOf(getPeerWidth());
        }
        if (eventhandler2.key.equals(new Integer(
                -10000001))) {
            return BoxingCache.valueOf(getPeerHeight());
        } else {
            return null;
        }
    }

    public final boolean isScrollLocked() {
        return scrollLocked;
    }

    public final String getCookie(String s) {
        // The peer's reply is returned only when it is a String; any other result, null included,
        // becomes null.
        Object obj = peer.dispatch(50000036,
                new Object[] { s });
        if (obj instanceof String) {
            return ((String) obj);
        } else {
            return null;
        }
    }

    @Override
    public final String getUrl() {
        // Undoes loadUrl's suffix: for "a.html?x=1&unCache=true" no "?unCache=true" is found,
        // "&unCache=true" is found at 10 and ends the string, so "a.html?x=1" is returned. A
        // marker in mid-string is cut out and the rest joined back; a URL without either marker,
        // or with one at index 0, comes back unchanged.
        String originUrl = super.getUrl();
        String tempUrl = null;
        if (originUrl != null) {
            // The '?' form is tried first, so when both markers occur only the '?' one is removed.
            int queryIndex = originUrl.indexOf(QUERY_UNCACHE);
            if (queryIndex > 0) {
                if (QUERY_UNCACHE.length() + queryIndex < originUrl.length()) {
                    tempUrl = originUrl.substring(0, queryIndex) + originUrl.substring(QUERY_UNCACHE.length() + queryIndex);
                } else {
                    tempUrl = originUrl.substring(0, queryIndex);
                }
            } else {
                queryIndex = originUrl.indexOf(QUERY_AND_UNCACHE);
                if (queryIndex > 0) {
                    if (QUERY_AND_UNCACHE.length() + queryIndex < originUrl.length()) {
                        tempUrl = originUrl.substring(0, queryIndex) + originUrl.substring(QUERY_AND_UNCACHE.length() + queryIndex);
                    } else {
                        tempUrl = originUrl.substring(0, queryIndex);
                    }
                }
            }
            if (tempUrl != null) {
                originUrl = tempUrl;
            }
        }
        return originUrl;
    }
    /**
     * The value of a query parameter of the shown page's URL ("a.html?poikey=7" gives "7" for
     * "poikey"); null when the URL has no such parameter.
     */
    public final String getParameter(String name) {
        // Reads the URL through getUrl, so the marker loadUrl appends is removed before parameters
        // are split.
        String url = getUrl();
        int queryStart = url == null ? -1 : url.indexOf('?');
        if (queryStart < 0) {
            return null;
        }
        String[] pairs = url.substring(queryStart + 1).split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            // A pair without '=' is its own key and yields "" when it matches, as for "flag" in
            // "a.html?flag"; the first matching pair wins and no URL decoding is done.
            String key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : pairs[i].substring(eq + 1);
            }
        }
        return null;
    }

    public final void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }
    private int getOffsetX() {
        // The peer's reply is cast to Integer, so a null or non-Integer reply throws.
        return ((Integer) peer.dispatch(50000043, null)).intValue();
    }
    private int getOffsetY() {
        return ((Integer) peer.dispatch(50000044, null)).intValue();
    }
    @Override
    protected final void paint(Graphics graphics) {
        if (webView != null) {
            // Smaller of the peer's width and height, handed to both size providers as the cap on
            // their results.
            int screenHalfWidth = Math.min(getPeerWidth(), getPeerHeight());

            // Each theme entry pairs one of the keys that load answers with a provider computing a
            // size from the screen.
            webView.getTheme().put(-10000000,
                    new EventHandler2(BoxingCache.valueOf(0), new HalfScreenSizeProvider(this, screenHalfWidth)));
            webView.getTheme().put(-10000001,
                    new EventHandler2(BoxingCache.valueOf(0), new ThreeFifthsScreenSizeProvider(
                            this, screenHalfWidth)));
            int size = Math.min(webView.getPreferredWidth(), webView.getPreferredHeight());

            int[] list = new int[4];
            int index = 0;
            // Four sizes from 3/40 of the spinner's smaller preferred side, each one less than the
            // one before and held at 1 or more except the first: side 200 gives 15, 14, 13, 12 and
            // side 20 gives 1, 1, 1, 1.
            list[index++] = size * 3 / 40;
            list[index++] = (size * 3 / 40 - 1) > 0 ? (size * 3 / 40 - 1) : 1;
            list[index++] = (size * 3 / 40 - 2) > 0 ? (size * 3 / 40 - 2) : 1;
            list[index++] = (size * 3 / 40 - 3) > 0 ? (size * 3 / 40 - 3) : 1;
            webView.setSizes(list);

            // The current colour is saved and restored around the background fill, so later
            // drawing keeps the caller's colour.
            int color = graphics.getColor();

            int bgColor = Skin.getInstance().getColor(11);
            graphics.setColor(bgColor);
            // The fill is shifted by the offsets the peer reports through getOffsetX and
            // getOffsetY.
            graphics.fillRect(getOffsetX(), getOffsetY(), getPeerWidth() + getOffsetX(), getPeerHeight()
                    + getOffsetY());
            graphics.setColor(color);

            // Centres the spinner: peer width 480 with preferred width 100 gives cx = 190 plus the
            // x offset.
            int cx = (getPeerWidth() - webView.getPreferredWidth()) / 2 + getOffsetX();
            int cy = (getPeerHeight() - webView.getPreferredHeight()) / 2 + getOffsetY();

            // The translation is reversed after painting so the graphics origin is unchanged for
            // anything drawn later.
            graphics.translate(cx, cy);
            webView.paintWithBorders(graphics);
            graphics.translate(-cx, -cy);
        }
    }

    @Override
    protected final boolean onEvent(CoreMessage coremessage) {
        boolean flag = false;
        // Only type 5 messages whose holder value is 1 are handled: they go to the spinner,
        // trigger a repaint and are consumed; every other message returns false without reaching
        // the superclass.
        switch (coremessage.type) {
        default:
            break;

        case 5:
            if (coremessage.holder.value == 1) {
                if (webView != null)
                    webView.dispatchEvent(coremessage);
                repaint();
                flag = true;
            }
            break;
        }

        return flag;
    }

    @Override
    protected final void onHide() {
        super.onHide();
        // Ends the scheduling started by loadUrl or setActive2 once the widget is hidden.
        TnuiCoreState.getInstance().unregister(this);
    }

    @Override
    protected final void onLayout(int i, int j, int k, int l) {
        super.onLayout(i, j, k, l);
        if (webView != null) {
            // After a layout pass the spinner is redrawn so its centred position follows the new
            // size.
            webView.requestRedraw();
            webView.repaint();
        }
    }

    public final int getLoadState() {
        return this.loadState;
    }

    public final void setLoadState(int loadState) {
        this.loadState = loadState;
        // Only the finishing states 1 and 2 stop the scheduling and send the listener a type 1
        // message holding 20001; other values are just stored.
        if (this.loadState == 1
                || this.loadState == 2) {
            TnuiCoreState.getInstance().unregister(this);
            if (actionListener != null) {
                CoreMessage coremessage = new CoreMessage(
                        1, this);
                coremessage.holder = new IntHolder(20001);
                actionListener.handleEvent(coremessage);
            }
        }
    }

    public final void stopLoading() {
        peer.dispatch(50000032, new Object[0]);
    }

    public final void reload() {
        peer.dispatch(50000037, new Object[0]);
    }

    /**
     * A long press sends the first item of the long-press menu (slot 3) to the action listener.
     * False when there is no such item or no listener.
     */
    public final boolean handleLongClick() {
        com.fenvovel.tnui.core.Menu2 menu = getMenu(3);
        if (menu == null || menu.items.size() == 0 || getActionListener() == null) {
            return false;
        }
        com.fenvovel.tnui.core.CoreMessage msg = new com.fenvovel.tnui.core.CoreMessage(1, this);
        // The listener receives the first item's id as the message's holder value.
        msg.holder = new com.fenvovel.tnui.core.IntHolder(menu.getItem(0).id);
        return getActionListener().handleEvent(msg);
    }

    public final boolean isCacheable() {
        return this.cacheable;
    }

    public final void setActive2(boolean b) {
        // Does nothing without a spinner; otherwise the spinner's active flag and this object's
        // scheduling are switched together.
        if (webView != null) {
            webView.setActive3(b);
            if (b) {
                TnuiCoreState.getInstance().schedule(this, 100);
            } else {
                TnuiCoreState.getInstance().unregister(this);
            }
        }
    }
}
