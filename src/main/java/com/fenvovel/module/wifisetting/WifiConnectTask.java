package com.fenvovel.module.wifisetting;

import com.fenvovel.app.WlanAuthenPortal;
import com.fenvovel.threadpool.TaskLoop;

/**
 * WifiConnectTask logs in with the network name and password.
 *
 */
final class WifiConnectTask implements TaskLoop {
    /**
     * hold current WifiSettingController.
     */
    private WifiSettingController controller;

    /**
     * record Network SSID.
     */
    private String ssid = null;;

    /**
     * record Network password.
     */
    private String password = null;

    /**
     * cancelled.
     */
    private volatile boolean cancelled = false;

    /**
     * WifiConnectTask.
     * 
     * @param wsc
     *            WifiSettingController
     * @param s
     *            network name
     * @param p
     *            network password
     */
    public WifiConnectTask(WifiSettingController wsc, String s, String p) {
        this.controller = wsc;
        // Fields are reset and then assigned; the task ends up holding s and p.
        ssid = null;
        password = null;
        cancelled = false;
        this.ssid = s;
        this.password = p;
    }

    /**
     * Starts executing an task.
     */
    @Override
    public final void runLoop(int count) {
        // One login per call, with count unused. The result is reported only if stop() was not
        // called meanwhile, so a replaced task reports nothing.
        boolean result = false;
        result = WlanAuthenPortal.login(this.ssid, this.password);
        synchronized (this) {
            if (!cancelled) {
                WifiSettingController.onConnectFinished(controller, result);
            }
        }
    }

    /**
     * to stop.
     */
    @Override
    public final void stop() {
        // The flag is set before cancelLogin, so a login that returns because of the cancel is not
        // reported.
        synchronized (this) {
            this.cancelled = true;
        }
        WlanAuthenPortal.cancelLogin();
    }

    /**
     * if stopped.
     */
    @Override
    public final boolean isStopped() {
        // True only after stop().
        return this.cancelled;
    }
}
