/*
 * Callback for a finished ping, called by PingResultNotifier's UI-thread task.
 */
package com.fenvovel.module.networksetting;

public interface PingListener {
    void onPingFinished(NetworkPinger networkPinger);
}
