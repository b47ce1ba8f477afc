/*
 * Keeps the target view, URL and cache key for a downloaded login image. showImage posts work to
 * the UI thread: an HtmlContentTask carrying the bytes on success, or a CallbackTask when the
 * download gave null.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;

class LoginImageHolder {
    final CitizenWebComponent view;

    final String url;

    final String cacheKey;

    LoginImageHolder(LoginPage page, CitizenWebComponent view, String url, String cacheKey) {
        this.view = view;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    public void showImage(byte[] bytes) {
        if (bytes != null) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new HtmlContentTask(
                    this, bytes));
        } else {
            ((DisplayCanvas) GraphicsFactory.instance)
                    .runOnUiThread2(new CallbackTask(this));
        }
    }

}
