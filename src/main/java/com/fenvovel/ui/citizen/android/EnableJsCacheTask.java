/*
 * Runnable queued by CitizenWebView.dispatch that readies the owner's AndroidWebViewCache and
 * exposes it to page scripts as TempCache.
 */
package com.fenvovel.ui.citizen.android;

final class EnableJsCacheTask implements Runnable
{

    private CitizenWebView owner;
    private Object[]       args;

    EnableJsCacheTask(final CitizenWebView owner, final Object[] args)
    {

        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run()
    {

        // A false flag does nothing. An existing cache is emptied rather than replaced.
        if (((Boolean) args[0]).booleanValue())
        {
            if (owner.cache == null)
                owner.cache = new AndroidWebViewCache();
            else
                owner.cache.clear();

            owner.addJavascriptInterface(owner.cache, "TempCache");
        }
    }
}
