/*
 * Posts event 2027018 on LoginModel; runs on the UI thread after a successful
 * SendPTNVerificationCode reply.
 */
package com.fenvovel.module.login;

final class SendPtnCodeTask implements Runnable {
    private LoginModel controller;

    SendPtnCodeTask(LoginModel controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.postEventFromTask(2027018);
    }
}
