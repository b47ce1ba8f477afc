/*
 * Posts event 2027018 on LoginModel; runs on the UI thread after a successful forgetPin reply.
 */
package com.fenvovel.module.login;

final class ForgetPinTask implements Runnable {
    private LoginModel controller;

    ForgetPinTask(LoginModel controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.postEventFromTask(2027018);
    }
}
