/*
 * Restarts the app: it broadcasts the exit action, waits one second, then reopens the FenvoVel
 * activity with the delivered intent.
 */
package com.fenvovel.app.android.tnn;

import android.app.IntentService;
import android.content.Intent;

public class RestartService extends IntentService
{
    public RestartService()
    {
        super("RestartService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Let's shutdown!
        Intent shutdownIntent = new Intent();
        shutdownIntent.setAction("com.fenvovel.intent.action.EXIT_APP");
        sendBroadcast(shutdownIntent);
        
        // Give the app a second to exit...
        try
        {
            // An interruption is ignored and the restart proceeds at once.
            Thread.sleep(1000);
        } 
        catch (Exception e)
        {
        }
        
        // Restart!
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | 
                Intent.FLAG_ACTIVITY_NEW_TASK | 
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
        // Reuses the incoming intent with new-task, single-top and clear-top flags; a service has
        // no task of its own, so the new-task flag is needed.
        intent.setClassName(this, FenvoVel.class.getName());
        startActivity(intent);
    }
}
