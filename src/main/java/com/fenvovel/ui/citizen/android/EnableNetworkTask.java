/*
 * Runnable queued from CitizenWebView.onNetworkRestored that calls setNetworkAvailable(true) on
 * the owner.
 */
package com.fenvovel.ui.citizen.android;

final class EnableNetworkTask implements Runnable
{

    private CitizenWebView owner;

    EnableNetworkTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.setNetworkAvailable(true);
    }
}
