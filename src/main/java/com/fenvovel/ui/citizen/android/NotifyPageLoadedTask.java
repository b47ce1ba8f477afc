/*
 * Runnable queued by CitizenWebView.clearState that runs the inherited clearState. Then, if the
 * component has a listener, it sends that listener the component and the current URL.
 */
package com.fenvovel.ui.citizen.android;

final class NotifyPageLoadedTask implements Runnable
{

    private CitizenWebView owner;

    NotifyPageLoadedTask(final CitizenWebView owner)
    {

        this.owner = owner;
    }

    @Override
    public final void run()
    {

        owner.superClearState();

        if (owner.controller.getListener() != null)
        {
            owner.controller.getListener().onEvent(owner.controller, owner.getUrl());
        }
    }
}
