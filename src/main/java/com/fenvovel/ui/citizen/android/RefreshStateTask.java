/*
 * Runnable queued by CitizenWebView.dispatch that calls applyDefaultZoom on the owner when run.
 */
package com.fenvovel.ui.citizen.android;

final class RefreshStateTask implements Runnable
{

    private CitizenWebView owner;

    RefreshStateTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.applyDefaultZoom();
    }
}
