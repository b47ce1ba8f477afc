package com.fenvovel.module.login;

/**
 * Runnable that downloads the URL with LoginBytesFetcher.fetch and passes the result, possibly
 * null, to the fetcher's callback when it is set at run time.
 */
final class LoginFetchTask implements Runnable {
    private LoginBytesFetcher fetcher;

    private String url;

    LoginFetchTask(LoginBytesFetcher fetcher, String url) {
        this.fetcher = fetcher;
        this.url = url;
    }

    public final void run() {
        byte[] result = LoginBytesFetcher.fetch(url);
        if (fetcher.callback != null) {
            fetcher.callback.showImage(result);
        }
    }

}
