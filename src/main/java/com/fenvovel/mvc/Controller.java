/*
 * Base controller that wraps the inherited value store and lifecycle in start/exit event pairs and
 * passes model events on to its registered listeners. Value access, activation, deactivation,
 * release and actions each fire a start event, do the work, then fire the matching exit event
 * through fireEvent, which hands off to notifyListeners over the shared MvcManager observer list.
 * postModelEvent dispatches only while active: a view listener gets an EventPoster, and other
 * listeners are called directly. Subclasses supply handleAction and may override the onActivate,
 * onDeactivate and onRelease hooks.
 */
package com.fenvovel.mvc;

import com.fenvovel.logger.Log2;
import java.util.Vector;

public abstract class Controller extends ModelBase
{

    // Walks the registered observers; the event details are not passed on to them.
    private void notifyListeners(String s, int i, Object obj, Object obj1)
    {
        // The observer count is read once, before the loop starts.
        int j = MvcManager.getInstance().observers.size();
        for(int k = 0; k < j; k++)
            try
            {
                MvcManager.getInstance().observers.elementAt(k);
            }
            catch(Exception exception)
            {
                Log2.logError(getClass().getName(), exception);
                // The first exception is logged and ends the walk, so any observers after it are
                // skipped.
                return;
            }

    }

    /**
     * This is a static entry point so that EventPoster, in the same package, can fire events for a
     * controller. Only the name and the int reach notifyListeners, because both objects are
     * replaced by null.
     */
    static void fireEvent(Controller controller1, String s, int i, Object obj, Object obj1)
    {
        controller1.notifyListeners(s, i, null, null);
    }

    public Controller()
    {
        // The listener vector exists from construction, so addListener and postModelEvent never
        // see it null.
        modelListeners = new Vector();
    }

    @Override
    public final synchronized void putValue(Integer integer, Object obj)
    {
        // A null key is ignored: no events fire and nothing is stored.
        if(integer != null)
        {
            fireEvent(this, "mvc_start_put", integer.intValue(), obj, null);
            super.putValue(integer, obj);
            fireEvent(this, "mvc_exit_put", integer.intValue(), obj, null);
        }
    }

    @Override
    public final synchronized Object getValue(Integer integer)
    {
        Object obj = null;
        // With a null key, no events fire and the method returns null.
        if(integer != null)
        {
            fireEvent(this, "mvc_start_get", integer.intValue(), null, null);
            obj = super.getValue(integer);
            fireEvent(this, "mvc_exit_get", integer.intValue(), null, obj);
        }
        return obj;
    }

    @Override
    public final synchronized Object removeValue(Integer integer)
    {
        Object obj = null;
        if(integer != null)
        {
            // Removal reports itself with the "fetch" event names.
            fireEvent(this, "mvc_start_fetch", integer.intValue(), null, null);
            obj = super.removeValue(integer);
            fireEvent(this, "mvc_exit_fetch", integer.intValue(), null, obj);
        }
        return obj;
    }

    final void activate(boolean flag)
    {
        fireEvent(this, "mvc_start_activate", flag ? 1 : 0, null, null);
        onActivate(flag);
        // active becomes true whatever the flag is. Only a true flag re-applies the current state
        // and posts model event 0x1e8481 to the listeners.
        active = true;
        if(flag)
        {
            // Re-applying the current state makes previousState equal to it; for example, with
            // currentState 3 both fields end up as 3.
            setState(currentState);
            postModelEvent(0x1e8481);
        }
        fireEvent(this, "mvc_exit_activate", flag ? 1 : 0, null, null);
    }

    protected void onActivate(boolean flag)
    {
    }

    @Override
    final void deactivate()
    {
        // 0x80000000 is Integer.MIN_VALUE, passed as the int argument of the lifecycle events.
        fireEvent(this, "mvc_start_deactivate", 0x80000000, null, null);
        super.deactivate();
        onDeactivate();
        fireEvent(this, "mvc_exit_deactivate", 0x80000000, null, null);
    }

    protected void onDeactivate()
    {
    }

    final void release()
    {
        fireEvent(this, "mvc_start_release", 0x80000000, null, null);
        // This calls the base deactivate, not Controller's own, so neither onDeactivate nor the
        // deactivate events run during a release.
        super.deactivate();
        clear2();
        // With the listeners emptied, later model events reach no one, even after the controller
        // is reactivated.
        modelListeners.removeAllElements();
        onRelease();
        fireEvent(this, "mvc_exit_release", 0x80000000, null, null);
    }

    protected void onRelease()
    {
    }

    final void setState(int i)
    {
        // Only one step of history is kept; for example, calling setState(4) then setState(7)
        // leaves previousState 4 and currentState 7.
        previousState = currentState;
        currentState = i;
    }

    protected abstract void handleAction(int i);

    final void doAction(int i)
    {
        fireEvent(this, "mvc_start_doAction", i, null, null);
        handleAction(i);
        fireEvent(this, "mvc_exit_doAction", i, null, null);
    }

    final void addListener(ControlEventHandler controleventhandler)
    {
        // There is no duplicate check, so a listener added twice receives each event twice.
        modelListeners.addElement(controleventhandler);
    }

    public final void postModelEvent(int i)
    {
        if(active)
        {
            // The size is read again on each pass, so the loop follows the vector's current
            // length.
            for(int j = 0; j < modelListeners.size(); j++)
            {
                ControlEventHandler controleventhandler = (ControlEventHandler)modelListeners.elementAt(j);
                if(controleventhandler instanceof ViewBase)
                {
                    EventPoster eventposter = new EventPoster(this, i, controleventhandler);
                    // When no UI-thread poster is set, the event runs at once on the caller's
                    // thread.
                    if(MvcManager.getInstance().uiThreadPoster != null)
                        MvcManager.getInstance().uiThreadPoster.postToUiThread(eventposter);
                    else
                        eventposter.run();
                    
                }
                
                else
                {
                    fireEvent(this, "mvc_start_postModelEvent", i, null, null);
                    controleventhandler.handleControlEvent(i);
                    fireEvent(this, "mvc_exit_postModelEvent", i, null, null);
                }
            }

        }
    }

    Vector modelListeners;
}
