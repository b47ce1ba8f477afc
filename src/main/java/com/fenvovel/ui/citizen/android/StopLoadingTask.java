/*
 * Runnable queued by CitizenWebView.dispatch, right after drawing is suppressed, that calls
 * shutdown on the owner.
 */
package com.fenvovel.ui.citizen.android;

final class StopLoadingTask implements Runnable
{

    private CitizenWebView owner;

    StopLoadingTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.shutdown();
    }
}
