/*
 * Runs on the UI thread for LoginModel.showTimedMessage. It puts a Vector under ERROR_CODE_6
 * holding the message at index 0 and the delay as a Long at index 1, then posts 2027021.
 */
package com.fenvovel.module.login;

import java.util.Vector;

final class ShowTimedMessageTask implements Runnable {
    private LoginModel controller;
    private String message;
    private long delayMillis;

    ShowTimedMessageTask(LoginModel controller, String message, long delayMillis) {
        this.controller = controller;
        this.message = message;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        Vector paramList = new Vector();
        paramList.add(this.message);
        paramList.add(Long.valueOf(this.delayMillis));
        controller.putValue(LoginCommands.ERROR_CODE_6, paramList);
        controller.postEventFromTask(2027021);
    }
}
