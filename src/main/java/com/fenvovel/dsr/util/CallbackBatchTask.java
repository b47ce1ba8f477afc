/*
 * Task that hands one event code and payload to every SpeechEventListener in a shared vector, in
 * index order.
 */
package com.fenvovel.dsr.util;

import com.fenvovel.dsr.SpeechEventListener;
import com.fenvovel.threadpool.TaskLoop;

import java.util.Vector;

public final class CallbackBatchTask
    implements TaskLoop
{
    private Vector callbacks;
    private int eventCode;
    private Object payload;

    public CallbackBatchTask( Vector vector, int eventCode, Object payload )
    {
        this.callbacks = vector;
        this.eventCode = eventCode;
        this.payload = payload;
    }

    public void runLoop( int unused )
    {
        // Size is read once, so listeners added during delivery are skipped; an exception from one
        // listener ends delivery to those after it.
        int size = callbacks.size();
        for ( int i = 0; i < size; ++i  )
        {
            SpeechEventListener callback = (SpeechEventListener) callbacks.elementAt( i );
            callback.onSpeechEvent( eventCode, payload );
        }
    }
    
    public void stop()
    {       
    }

    public boolean isStopped()
    {
        return false;
    }
}
