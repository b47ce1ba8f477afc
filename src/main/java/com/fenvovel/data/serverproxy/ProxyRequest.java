/*
 * Base for server requests sent through a RetryConfig comm manager. sendRequest finds the URL for
 * a locale through resolveComm, sends the payload with this request's RequestCallback, and records
 * the returned id in pendingIds under lock. The callback removes the id once the transfer reports
 * back, and cancelPending cancels whatever is still listed. Subclasses parse replies in
 * onResponse, while RequestCallback writes status and message.
 */
package com.fenvovel.data.serverproxy;

import java.util.Vector;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.TransferState;
import com.fenvovel.comm.Url;

/**
 * Base class for all proxies.
 *
 */
public abstract class ProxyRequest {

    public int status;

    public RequestCallback callback;

    protected Url lastCommConfig;

    protected RetryConfig commManager;

    protected ProxyListener proxyListener;

    protected String message;

    protected String locale;

    private Object lock;

    private Vector pendingIds;

    /**
     * Maps the 13 listed locale strings to ids 10000 to 10012 in order; for example, "fr_CA" gives
     * 10006. Any other string, including null, throws IllegalArgumentException, because equals is
     * called on the constant.
     */
    public static int localeToId(final String l) {
        if ("en_US".equals(l)) {
            return 10000;
        }
        if ("en_GB".equals(l)) {
            return 10001;
        }
        if ("es_ES".equals(l)) {
            return 10002;
        }
        if ("es_MX".equals(l)) {
            return 10003;
        }
        if ("es_CO".equals(l)) {
            return 10004;
        }
        if ("fr_FR".equals(l)) {
            return 10005;
        }
        if ("fr_CA".equals(l)) {
            return 10006;
        }
        if ("pt_PT".equals(l)) {
            return 10007;
        }
        if ("pt_BR".equals(l)) {
            return 10008;
        }
        if ("de_DE".equals(l)) {
            return 10009;
        }
        if ("it_IT".equals(l)) {
            return 10010;
        }
        if ("nl_NL".equals(l)) {
            return 10011;
        }
        if ("zh_CN".equals(l)) {
            return 10012;
        }
        throw new IllegalArgumentException("unknown locale: " + l);
    }

    protected abstract void onResponse(byte[] payload);

    public ProxyRequest() {
        super();
    }

    // Contructor for sub classes.
    public ProxyRequest(Url lastCommConfig, RetryConfig commManager, ProxyListener proxyListener) {
        // status starts at -1, the value sendRequest and reset restore. Only this constructor
        // creates lock, pendingIds and callback, which the sending and pending-id methods rely on.
        status = -1;
        lock = new Object();
        pendingIds = new Vector();
        this.lastCommConfig = lastCommConfig;
        this.commManager = commManager;
        this.proxyListener = proxyListener;
        this.callback = new RequestCallback(this);
    }

    protected Url resolveComm(final String locale) {
        // A non-empty locale replaces the cached URL with the service locator's answer, even when
        // that answer is null. A null or empty locale reuses the last URL.
        if (locale != null && locale.length() > 0) {
            Url url = commManager.getServiceLocator().getUrl(locale);
            lastCommConfig = url;
        }
        Url commConfig = lastCommConfig;
        return commConfig == null ? lastCommConfig : commConfig;
    }

    protected final void removePending(final String id) {
        // Null or empty ids are ignored; this covers the empty name of the state sendRequest
        // builds when no URL is found.
        if (id == null || id.length() == 0) {
            return;
        }
        synchronized (lock) {
            pendingIds.removeElement(id);
        }
    }

    /**
     * Always returns 0. Every listed id is cancelled and the list is emptied in one block locked
     * on lock, so sendRequest cannot add an id midway.
     */
    public int cancelPending() {
        synchronized (lock) {
            for (int i = 0; i < pendingIds.size(); i++) {
                commManager.cancel((String) pendingIds.elementAt(i));
            }
            pendingIds.removeAllElements();
            return 0;
        }
    }

    /**
     * Send a request with the given parameters.
     *
     * @param payload
     *            request data
     * @param locale
     *            key used to look up the server URL.
     * @param priority
     *            request priority
     * @param errorId
     *            passed on to the comm manager
     * @return the id of the queued request, or an empty string if no server
     *         URL was found.
     */
    public String sendRequest(final byte[] payload,
            final String locale,
            final byte priority,
            final int errorId) {
        this.locale = locale;
        this.message = null;
        this.status = -1;

        Url commConfig = resolveComm(locale);
        // Without a URL nothing is sent. An error state goes straight to callback.onStart, which
        // sets status 2 and informs the listener, and the empty string is returned.
        if (commConfig == null) {
            TransferState state = new TransferState("", (byte) 11);
            callback.onStart(state);
            return "";
        }

        String args = commManager.send(this.locale,
                commConfig,
                payload, null,
                priority,
                errorId,
                callback);
        // Recorded so cancelPending can cancel it; RequestCallback removes it again when the
        // transfer reports.
        synchronized (lock) {
            pendingIds.addElement(args);
        }

        return args;
    }

    public void reset() {
        cancelPending();
        this.status = -1;
        // Unlike sendRequest, which sets message to null, reset leaves an empty string.
        this.message = "";
    }

    protected void onDone() {
        // optional callback
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }

    public final String getLocale() {
        return locale;
    }

}
