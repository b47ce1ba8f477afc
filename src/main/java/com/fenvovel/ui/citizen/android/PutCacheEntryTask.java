/*
 * Runnable queued by CitizenWebView.dispatch that stores args[0] as key and args[1] as value in
 * the owner's cache.
 */
package com.fenvovel.ui.citizen.android;

final class PutCacheEntryTask implements Runnable
{

    private CitizenWebView owner;
    private Object[]       args;

    PutCacheEntryTask(final CitizenWebView owner, final Object[] args)
    {

        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run()
    {

        // Nothing is stored while the cache is absent, or when either argument is missing or null.
        if ((owner.cache != null) && (args.length >= 2) && (args[0] != null) && (args[1] != null))
        {
            final String key = (String) args[0];
            final String value = (String) args[1];

            owner.cache.put(key, value);
        }
    }
}
