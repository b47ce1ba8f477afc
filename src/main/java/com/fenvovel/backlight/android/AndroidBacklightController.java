/*
 * Android backlight controller. holdBacklight keeps the screen bright by acquiring a wake lock
 * with a timeout; the lock is created once and reused. Keyguard changes go to KeyguardToggleTask
 * threads, which share the keyguardLock field and synchronize on this controller.
 */
package com.fenvovel.backlight.android;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.fenvovel.backlight.BacklightController;
import com.fenvovel.logger.Log2;

/**
 * Implements the BacklightController API.
 */
public final class AndroidBacklightController extends BacklightController {
    protected Context context;
    private PowerManager.WakeLock wakeLock;
    protected KeyguardManager.KeyguardLock keyguardLock;

    public AndroidBacklightController(Context ctx) {
        this.context = ctx;
    }
    
    @Override
    public final void setKeyguardEnabled(boolean enabled) {
        // Each call starts its own thread so the caller is not blocked; of rapid toggles, the last
        // request wins.
        new Thread(new KeyguardToggleTask(this, enabled)).start();
    }

    @Override
    protected final void holdBacklight(long d) {
        try {
            if (this.wakeLock == null) {
                PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "FenvoVelApp-backlight");
            }
            // The timed acquire releases the lock by itself after d milliseconds, which
            // setDuration caps at 255000.
            this.wakeLock.acquire(d);
        } catch (Throwable x) {
            // Failures are logged and not rethrown to the caller.
            Log2.logError(this.getClass().getName(), x);
        }
    }
}
