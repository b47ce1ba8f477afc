/*
 * Runs on the UI thread and sends the previous action to the captured input field, doing nothing
 * when the field was not found.
 */
package com.fenvovel.module.recommend;

import com.fenvovel.ui.citizen.CitizenInputWidget;

final class RefreshRunnable implements Runnable {
    private CitizenInputWidget inputWidget;

    RefreshRunnable(DelayedRefreshTask task, CitizenInputWidget widget) {
        inputWidget = widget;
    }

    @Override
    public final void run() {
        if (inputWidget != null) {
            inputWidget.textField.sendPreviousAction();
        }
    }

}
