/*
 * UI-thread task that passes the pinger to its own listener once runLoop ends without being
 * cancelled.
 */
package com.fenvovel.module.networksetting;

final class PingResultNotifier implements Runnable {
    private NetworkPinger pinger;

    PingResultNotifier(NetworkPinger nPinger) {
        this.pinger = nPinger;
    }

    @Override
    public final void run() {
        this.pinger.listener.onPingFinished(this.pinger);
    }
}
