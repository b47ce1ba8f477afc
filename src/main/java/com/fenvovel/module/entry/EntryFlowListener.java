/*
 * Restarts the entry flow once. Command 4003010 registers it after opening the location settings;
 * it calls restartFlow on the first restart or backlight-on lifecycle update, then unregisters
 * itself.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ServerListListener;

final class EntryFlowListener implements ServerListListener
{
    private EntryFlow entryFlow;

    
    EntryFlowListener(EntryFlow entryFlow)
    {
        this.entryFlow = entryFlow;
    }

    
    @Override
    public final void onLoaded(String[] data)
    {
        
    }

    @Override
    public final void onUpdated(String[] data)
    {
        if (data != null && data.length > 0 && data[0] != null)
        {
            if ("ACTIVIATE_TYPE_RESTART".equals(data[0])
                    || "ACTIVIATE_TYPE_BACKLIGHT_ON".equals(data[0]))
            {
                entryFlow.restartFlow();
                // Removing itself after the restart keeps later updates from restarting the flow
                // again.
                AppLifecycleManager.getInstance().removeListener(this);
            }
        }
    }
}
