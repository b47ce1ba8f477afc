/*
 * Tracks battery charge as a percentage for the telephony layer. Constructing an instance
 * registers one process-wide BroadcastReceiver for the battery changed, low and okay broadcasts.
 * That receiver writes the computed percentage into level, and getStatus waits briefly for the
 * first value before returning it. onReset or finalization unregisters the receiver through the
 * same context it was registered with.
 */
package com.fenvovel.telephony.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvovel.logger.Log2;
import com.fenvovel.telephony.TelephonyService;

import java.util.Vector;

public final class BatteryMonitor extends TelephonyService
{
    private Context context;
    /**
     * -1 means no battery-changed broadcast has arrived yet; the receiver overwrites it with the
     * computed percentage.
     */
    protected int level = -1;
    protected Vector listeners;
    private static BroadcastReceiver batteryReceiver;
    private boolean registered;
    
    public BatteryMonitor(Context context)
    {
        // Keeps the application context when one exists, otherwise the given one; unregister later
        // uses this same context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listeners = new Vector();
        // The receiver is static, so only the first instance (or the first after an unregister)
        // registers it and sets registered; later instances keep registered false and never
        // unregister it.
        if (batteryReceiver == null)
        {
            batteryReceiver = new BatteryReceiver(this);
            registered = true;
            this.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            this.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_LOW));
            this.context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_OKAY));
        }
    }
    
    private void unregister()
    {
        if (registered && batteryReceiver != null)
        {
            // The static field is cleared afterwards so a later constructor can register a fresh
            // receiver.
            registered = false;
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }
    
    @Override
    public final int getStatus()
    {
        synchronized (this)
        {
            try
            {
                long now = System.currentTimeMillis();
                // Polls in 50 ms waits, which release this monitor, for about 2 seconds until the
                // receiver sets level; if no broadcast arrives, -1 is returned.
                while ((level == -1) && (System.currentTimeMillis() - now) < 2000) // give it 2 seconds
                {
                    try
                    {
                        wait(50);
                    }
                    catch (InterruptedException ie)
                    {
                        // An interrupt is only printed; the loop keeps waiting until level is set
                        // or the deadline passes.
                        ie.printStackTrace();
                    }
                }
            }
            catch (Exception ex)
            {
                Log2.logError(getClass().getName(), ex);
            }
            return level;
        }
    }

    @Override
    public final void onReset()
    {
        unregister();
    }
    
    @Override
    protected final void finalize() throws Throwable
    {
        super.finalize();
        unregister();
    }
}
