/*
 * Runnable queued by CitizenWebView.dispatch that asks the owner for a new measure and layout
 * pass.
 */
package com.fenvovel.ui.citizen.android;

final class RequestLayoutTask implements Runnable
{

    private CitizenWebView owner;

    RequestLayoutTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.requestLayout();
    }
}
