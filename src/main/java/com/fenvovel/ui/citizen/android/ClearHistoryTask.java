/*
 * Runnable queued by CitizenWebView.dispatch that, when run, clears the owner's navigation
 * history.
 */
package com.fenvovel.ui.citizen.android;

final class ClearHistoryTask implements Runnable
{

    private CitizenWebView owner;

    ClearHistoryTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.clearHistory();
    }
}
