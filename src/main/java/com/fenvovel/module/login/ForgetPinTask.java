package com.fenvovel.module.login;

/**
 * Runs on the UI thread and posts the PIN entry event 2027018.
 */
final class ForgetPinTask implements Runnable {
    private LoginController2 controller;

    ForgetPinTask(LoginController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.postEventFromTask(2027018);
    }
}
