/*
 * Runnable queued from CitizenWebView.onNetworkLost that marks the owner's network unavailable
 * through setNetworkAvailable(false).
 */
package com.fenvovel.ui.citizen.android;

final class DisableNetworkTask implements Runnable
{

    private CitizenWebView owner;

    DisableNetworkTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.setNetworkAvailable(false);
    }
}
