/*
 * Blocks its own thread, started by LoginModel for command 4027007, until the Dim provider is no
 * longer in progress. It waits 500 ms, rechecks every 200 ms, then posts 2027010. An interrupt
 * only prints a stack trace, and the waiting continues.
 */
package com.fenvovel.module.login;

import com.fenvovel.module.entry.DimProvider;

final class ProviderWaitTask implements Runnable {
    private LoginModel controller;

    ProviderWaitTask(LoginModel controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        while (DimProvider.getInstance().isInProgress()) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        controller.postEventFromTask(2027010);
    }
}
