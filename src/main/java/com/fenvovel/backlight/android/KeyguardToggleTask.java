package com.fenvovel.backlight.android;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Performs one keyguard enable or disable. The lock is kept on the controller, so a later task
 * re-enables the same lock an earlier one disabled.
 */
final class KeyguardToggleTask implements Runnable {
    private boolean enable;
    private AndroidBacklightController backlight;
    
    KeyguardToggleTask(AndroidBacklightController backlight, boolean enable) {
        this.backlight = backlight;
        this.enable = enable;
    }
    
    @Override
    public final void run() {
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
