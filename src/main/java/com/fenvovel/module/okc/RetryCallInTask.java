/*
 * Handles a call that lasted longer than 15 seconds. In the foreground it retries after a
 * one-second delay; otherwise it stores false in CMD_CALL_IN_RESULT, so onUpdated retries on
 * resume.
 */
package com.fenvovel.module.okc;

import com.fenvovel.app.AppLifecycleManager;

final class RetryCallInTask implements Runnable {
    private CallInPresenter owner;

    RetryCallInTask(CallInPresenter okc) {
        this.owner = okc;
    }

    @Override
    public final void run() {
        if (AppLifecycleManager.getInstance().isInForeground()) {
            this.owner.retryAfterDelay();
        } else {
            this.owner.putBoolean(CallInCommands.CMD_CALL_IN_RESULT, false);
        }
    }
}
