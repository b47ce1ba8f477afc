/*
 * Runs on the UI thread to show a DialogWidget: it starts the host view model's animation once and
 * clears the model, then sizes the window to wrap its content when a theme offset entry exists or
 * to fill the parent otherwise.
 */
package com.fenvovel.tnui.widget.android;

import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;

final class ShowDialogTask implements Runnable {

    private final DialogWidget dialog;
    
    ShowDialogTask(final DialogWidget dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        if (dialog.host.getViewModel() != null) {
            ((Animation) dialog.host.getViewModel().animation).startNow();
            // With the model cleared, a later DismissDialogTask finds none and dismisses at once
            // unless the host sets a new one.
            dialog.host.setViewModel(null);
        } 
        if (dialog.host.getTheme().get(-10000004) != null 
                || dialog.host.getTheme().get(-10000005) != null) {
            // The show listener is registered only here, so onShow repositions only dialogs that
            // have an offset entry.
            dialog.setOnShowListener(dialog);
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        } else {
            dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        }
        dialog.show();
    }
}
