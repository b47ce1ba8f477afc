/*
 * Runnable queued by CitizenWebView.dispatch that turns zoom support and the built-in zoom
 * controls on or off from the Boolean in args[0].
 */
package com.fenvovel.ui.citizen.android;

import android.webkit.WebSettings;

final class ZoomSettingsTask implements Runnable
{

    private CitizenWebView owner;
    private Object[]       args;

    ZoomSettingsTask(final CitizenWebView owner, final Object[] args)
    {

        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void run()
    {

        final CitizenWebView webView = owner;
        final boolean on = ((Boolean) args[0]).booleanValue();
        final WebSettings settings = webView.getSettings();

        // Both settings receive the same flag here, so they always change together.
        settings.setSupportZoom(on);
        settings.setBuiltInZoomControls(on);
    }
}
