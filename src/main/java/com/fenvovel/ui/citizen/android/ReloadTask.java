/*
 * Runnable queued by CitizenWebView.dispatch that reloads the owner's current page when run.
 */
package com.fenvovel.ui.citizen.android;

final class ReloadTask implements Runnable
{

    private CitizenWebView owner;

    ReloadTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.reload();
    }
}
