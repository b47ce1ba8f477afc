package com.fenvovel.backlight;

/**
 * Backlight (display, screen) controller API for the device application.
 * 
 * <p>
 * When a backlight controller is {@link #install(BacklightController) installed},
 * the device application can make use of it to keep the device's backlight on.
 */
public abstract class BacklightController {
    /**
     * Set only by install; null until the first install.
     */
    public static BacklightController instance;
    private static int installCount = 0;
    
    /**
     * Installs a backlight controller. Only the first installation takes effect.
     * 
     * @param instance An instance of backlight controller.
     */
    public synchronized static void install(BacklightController instance) // first install
    {
        // installCount only grows, so every install after the first is ignored, even one with a
        // different controller. Synchronized so two racing installs cannot both take effect.
        if (installCount <= 0) {
            BacklightController.instance = instance;
            installCount++;
        }
    }
    
    /**
     * Enables / disables the underlying keyguard (lock screen).
     * 
     * @param enabled <code>true</code> enables keyguard; <code>false</code> disables keyguard.
     */
    public abstract void setKeyguardEnabled(boolean enabled);
    
    /**
     * Requests to hold the lit backlight on for the duration specified,
     * at most 255 seconds. Non-positive durations are ignored.
     * 
     * @param d Time duration in milliseconds (1/1000 second). 
     */
    public final void setDuration(long d)
    {
        // Clamp: 300000 ms becomes 255000, and 0 or a negative value returns without calling
        // holdBacklight.
        if (d > 255000L) {
            d = 255000L;
        } else if (d <= 0) {
            return;
        }
        this.holdBacklight(d);
    }
    
    protected abstract void holdBacklight(long d);

}
