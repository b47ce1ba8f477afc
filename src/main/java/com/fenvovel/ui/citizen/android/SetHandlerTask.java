/*
 * Runnable queued by CitizenWebView.dispatch that installs args[0], cast to HtmlSdkServiceHandler,
 * as the owner's handler via setSdkHandler.
 */
package com.fenvovel.ui.citizen.android;

import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;

final class SetHandlerTask implements Runnable
{

    private CitizenWebView owner;
    private Object[]       args;

    SetHandlerTask(final CitizenWebView owner, final Object[] args)
    {

        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run()
    {

        owner.setSdkHandler((HtmlSdkServiceHandler) args[0]);
    }
}
