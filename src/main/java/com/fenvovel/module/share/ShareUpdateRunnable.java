/*
 * Runs on the UI thread for ShareRefreshTask and calls sendPreviousAction on the found field's
 * text field; the task argument is not kept.
 */
package com.fenvovel.module.share;

import com.fenvovel.ui.citizen.CitizenInputWidget;

final class ShareUpdateRunnable implements Runnable {
    private CitizenInputWidget page;

    ShareUpdateRunnable(final ShareRefreshTask task,
            final CitizenInputWidget textEntryField) {
        this.page = textEntryField;
    }

    @Override
    public final void run() {
        // Skips the call when the lookup for id 12002 found no field.
        if(page != null) {
            page.textField.sendPreviousAction();
        }
    }
}
