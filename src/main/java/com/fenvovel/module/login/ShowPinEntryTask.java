/*
 * Posts event 2027018 on LoginModel; runs on the UI thread when a login reply requires a PIN.
 */
package com.fenvovel.module.login;

final class ShowPinEntryTask implements Runnable {
    private LoginModel controller;

    ShowPinEntryTask(LoginModel controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.postEventFromTask(2027018);
    }
}
