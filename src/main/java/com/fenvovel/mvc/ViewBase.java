/*
 * Turns event ids into view changes for its subclasses. handleControlEvent shows the context's
 * current state, through displayTransientView when isShownTransientView (by default isTransientId)
 * says so and through displayView otherwise; handleViewEvent checks canPrepareModel for the
 * current state and the event, then passes the event to each listener registered through addItem.
 * Each step is bracketed by logMvcEvent, which walks MvcManager's observer list. mvcContext must
 * be set through setContext before either handler runs, since both read its currentState.
 */
package com.fenvovel.mvc;

import com.fenvovel.logger.Log2;
import java.util.Vector;

/**
 *<pre>
 *                                                                                                                         
 * Base view class all views should extend this base class. 
 *
 *</pre>
 */
public abstract class ViewBase implements ControlEventHandler {
    public ModelBase mvcContext;
    private Vector listeners=new Vector();

    /**
     * Only reads each observer by index; the first exception is logged and ends the loop.
     */
    private void logMvcEvent(String str, int state, int event, Object param) {
        int size = MvcManager.getInstance().observers.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                try {
                    MvcManager.getInstance().observers.elementAt(i);
                } catch (Exception e) {
                    Log2.logError(this.getClass().getName(), e);
                    break;
                }
            }
            return;
        }
    }

    private boolean showTransientView(int id) {
        logMvcEvent("mvc_start_showTransientView", id, Integer.MIN_VALUE, null);
        boolean ret = displayTransientView(id);
        logMvcEvent("mvc_exit_showTransientView", id, ret ? 1 : 0, null);
        return ret;
    }

    private boolean prepareModelData(int pid, int id) {
        logMvcEvent("mvc_start_prepareModelData", pid, id, null);
        boolean ret = canPrepareModel(pid, id);
        logMvcEvent("mvc_exit_prepareModelData", pid, id, new Boolean(ret));
        return ret;
    }

    private boolean showStackedView(int viewId) {
        logMvcEvent("mvc_start_showView", viewId, Integer.MIN_VALUE, null);
        boolean ret = displayView(viewId);
        logMvcEvent("mvc_exit_showView", viewId, ret ? 1 : 0, null);
        return ret;
    }

    /**
     * True exactly for ids with bit 31 set, so for every negative id: -2147483637 & 0x80000000 is
     * Integer.MIN_VALUE, while 2 & 0x80000000 is 0.
     */
    public static final boolean isTransientId(int stateId) {
        return (0x80000000 & stateId) == Integer.MIN_VALUE;
    }
    
    protected boolean isShownTransientView(int viewId){
        return isTransientId(viewId);
    }

    /**
     * Returning false makes handleViewEvent report the event as handled without notifying any
     * listener.
     */
    protected boolean canPrepareModel(int pid, int id) { 
        return true;
    }
    
    protected abstract boolean displayTransientView(int viewId);
    
    protected abstract boolean displayView(int viewId);
    
    protected abstract void clearViewStack();

    /**
     * A listener already present by equals is not added again, so each is told once per event.
     */
    final void addItem(ViewEventListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.elementAt(i).equals(listener)) {
                return;
            }
        }

        listeners.addElement(listener);
    }

    
    final void setContext(Controller mvcContext) {
        this.mvcContext=mvcContext;
    }


    
    final void popAllViews(){
        logMvcEvent("mvc_start_popAllViews", Integer.MIN_VALUE, Integer.MIN_VALUE,
                null);
        clearViewStack();
        logMvcEvent("mvc_exit_popAllViews", Integer.MIN_VALUE, Integer.MIN_VALUE,
              null);
    }

    @Override
    public final boolean handleControlEvent(int controlEventId) {	
	boolean ret = true;
	// Only 2000001 does anything; every other id returns false.
	if (controlEventId == 2000001) {
	    int pid = mvcContext.currentState;
	    boolean bShowTransientView = isShownTransientView(pid);
	    logMvcEvent("mvc_exit_isShownTransientView", pid,
		    Integer.MIN_VALUE, new Boolean(bShowTransientView));
	    if (bShowTransientView) {
		ret = showTransientView(pid);
	    } else {
		ret = showStackedView(pid);
	    }
	} else {
	    ret = false;
	}

	return ret;
    }
    
    
    protected void onAttach(){
    
    }
    
    protected void onHide() {
    	
    }

    public void onShow() {
    }    
    
    /**
     * The app went to the background while this view was shown.
     */
    protected void onBackground() {
    }

    protected void runOnUiThread(Runnable r) {

    }
    
    public final boolean handleViewEvent(int id){
    	logMvcEvent("mvc_start_handleViewEvent", Integer.MIN_VALUE, id,
                null);
	int pid=mvcContext.currentState;
        boolean b=false;
        // -1 is reported unhandled without calling canPrepareModel or any listener.
        if(id == -1){
            b=false;
            logMvcEvent("mvc_exit_handleViewEvent", Integer.MIN_VALUE, id,
                    new Boolean(b));
        }else{
            boolean canPrepare=prepareModelData(pid, id);
            if(!canPrepare){
                b=true;
                logMvcEvent("mvc_exit_handleViewEvent", Integer.MIN_VALUE, id,
        	                new Boolean(b));
                return b;
            }

            for(int i=0;i<listeners.size();i++){
                // onViewEvent runs before || b, so every listener is called even after one returns
                // true; b ends true if any did.
                b=((ViewEventListener)listeners.elementAt(i)).onViewEvent(id) || b;
            }
            logMvcEvent("mvc_exit_handleViewEvent", Integer.MIN_VALUE, id,
                    new Boolean(b));
        }
        return b;
    }
}
