/*
 * Handles the battery broadcasts registered by BatteryMonitor. On a changed broadcast it converts
 * the reported level to a percentage and writes it straight into the monitor's level field, which
 * getStatus polls.
 */
package com.fenvovel.telephony.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver
{
    /**
     * Owning monitor whose level and listeners fields this receiver reads and writes directly.
     */
    private BatteryMonitor monitor;
    
    BatteryReceiver(BatteryMonitor monitor)
    {
        super();
        this.monitor = monitor;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        
        // Listeners are visited but not notified of any change.
        if (Intent.ACTION_BATTERY_CHANGED.equals(action))
        {
            intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // A missing level extra gives 0 and a missing scale gives 100, so absent data yields 0
            // percent. Example: level 45 on scale 50 gives 45*100/50 = 90, with integer division
            // truncating.
            int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            monitor.level = (rawLevel * 100 / scale);
            for (int i = 0; i < monitor.listeners.size(); i++)
            {
                monitor.listeners.elementAt(i);
            }
        }
        else if (Intent.ACTION_BATTERY_LOW.equals(action))
        {
            for (int i = 0; i < monitor.listeners.size(); i++)
            {
                monitor.listeners.elementAt(i);
            }
        }
        else if (Intent.ACTION_BATTERY_OKAY.equals(action))
        {
            for (int i = 0; i < monitor.listeners.size(); i++)
            {
                monitor.listeners.elementAt(i);
            }
        }
    }
}
