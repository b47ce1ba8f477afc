/*
 * Runnable that calls requestLayout on its fixed View each time it runs.
 */
package com.fenvovel.tnui.core.android;

import android.view.View;

final class RequestLayoutRunnable implements Runnable {

    RequestLayoutRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.requestLayout();
    }

    private final View view;
}
