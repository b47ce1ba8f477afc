/*
 * Reports a connected call. In the foreground it ends the flow with event 2048000; otherwise it
 * stores true in CMD_CALL_IN_RESULT, which onUpdated reads on resume to end the flow then.
 */
package com.fenvovel.module.okc;

import com.fenvovel.app.AppLifecycleManager;

final class ConnectSuccessTask implements Runnable {
    private CallInPresenter owner;

    ConnectSuccessTask(CallInPresenter okc) {
        this.owner = okc;
    }

    @Override
    public final void run() {
        if (AppLifecycleManager.getInstance().isInForeground()) {
            this.owner.postEvent(2048000);
        } else {
            this.owner.putBoolean(CallInCommands.CMD_CALL_IN_RESULT, true);
        }
    }
}
