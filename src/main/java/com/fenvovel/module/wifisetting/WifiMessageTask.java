package com.fenvovel.module.wifisetting;

import java.util.Vector;

/**
 * Stores a message for the wifi screen and asks the controller to show it.
 *
 */
final class WifiMessageTask implements Runnable {
    /**
     * hold current WifiSettingController.
     */
    private WifiSettingController controller = null;

    /**
     * record the message going to show.
     */
    private String message = null;

    /**
     * record the need shown time value.
     */
    private long time ;

    /**
     * WifiMessageTask.
     * 
     * @param wsc
     *            WifiSettingController
     * @param message
     *            the message to show
     * @param time
     *            how long the message is shown
     */
    WifiMessageTask(WifiSettingController wsc,
                      String	message, long time) {
        this.controller = wsc;
        this.message = message;
        this.time = time;
    }

    /**
     * Starts executing an task.
     */
    @Override
    public final void run() {
        Vector msg = new Vector(); 
        msg.add(message);
        msg.add(Long.valueOf(time));
        
        // The value is stored before the event is posted, so the message is already in place when
        // 2055013 is handled.
        controller.putValue(WifiSettingKeys.messageEventId, msg);
        // The event argument is not used by notifyMessageReady.
        WifiSettingController.notifyMessageReady(controller, 2055013);
    }
}
