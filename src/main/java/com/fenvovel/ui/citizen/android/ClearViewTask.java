/*
 * Runnable queued by CitizenWebView.dispatch that calls clearView on the owning web view when run.
 */
package com.fenvovel.ui.citizen.android;

final class ClearViewTask implements Runnable
{

    private CitizenWebView owner;

    ClearViewTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.clearView();
    }
}
