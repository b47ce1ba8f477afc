/*
 * Applies one keyguard enable or disable request on its own thread. The static counters order the
 * requests across all tasks, and both are only touched while holding the controller's monitor.
 */
package com.fenvovel.backlight.android;

import android.app.KeyguardManager;
import android.content.Context;

final class KeyguardToggleTask implements Runnable {
    private static int requests;
    private static int applied;
    private boolean enable;
    private AndroidBacklightController backlight;
    private int order;
    
    KeyguardToggleTask(AndroidBacklightController backlight, boolean enable) {
        this.backlight = backlight;
        this.enable = enable;
        synchronized (backlight) {
            // Numbering under the controller's lock gives each task a unique, increasing order,
            // e.g. three quick calls get 1, 2 and 3.
            this.order = ++requests;
        }
    }
    
    @Override
    public final void run() {
        synchronized (this.backlight) {
            // a task that starts after a later request was applied would undo it
            if (this.order < applied) {
                return;
            }
            applied = this.order;
            // The lock is created once and kept on the controller, so a later reenable acts on the
            // same lock that did the disable.
            if (this.backlight.keyguardLock == null) {
                KeyguardManager keyguardManager = (KeyguardManager)backlight.context.getSystemService(Context.KEYGUARD_SERVICE);
                this.backlight.keyguardLock = keyguardManager.newKeyguardLock("FenvoVelApp-keyguard");
            }
            
            if (this.enable) {
                this.backlight.keyguardLock.reenableKeyguard();
            } else {
                this.backlight.keyguardLock.disableKeyguard();
            }
        }
    }
}
