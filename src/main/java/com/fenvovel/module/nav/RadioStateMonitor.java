package com.fenvovel.module.nav;

import com.fenvovel.radio.RadioListener;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;

import java.util.Vector;

/**
 * Tracks the state of the wireless connectivity in the background.
 */
public final class RadioStateMonitor implements RadioListener, TimedTask {
    
    /** Registered network state listeners */
    private Vector listeners;
    
    /** Time stamp of the last polling */
    private long lastCheck = -1;
    
    /** Time stamp of the last state change */
    private long lastChange;
    
    /** If true, the loss of the connection has been announced */
    private boolean notified;
    
    /** If true, no network was available at the last check */
    private boolean connected;
    
    /** Time to wait between consecutive polling intervals in milliseconds */
    private long intervalMs = 10000;

    RadioStateMonitor() {
    }

    /**
     * Implements {@link RadioListener#onServiceStateChanged()}.
     */
    @Override
    public void onServiceStateChanged() {
        // State is re-evaluated on every service change, in addition to the timed polling.
        checkState();
    }
    
    /**
     * Implements {@link RadioListener#onSignalStrengthChanged(int)}.
     */
    @Override
    public void onSignalStrengthChanged(final int strength) {
    }

    /**
     * Internal method that stops listening to network state updates.
     * Invoked once no listener is left.
     */
    private void unregister() {
        TaskScheduler.getInstance().removeTask(this);
        RadioProvider.instance.removeListener(this);
    }
    
    /**
     * Checks the network state.
     * 
     * @see #execute(long)
     */
    private synchronized void checkState() {
        final long time = System.currentTimeMillis();
        // newState is true when neither mobile data nor Wi-Fi is connected.
        final boolean newState = RadioProvider.instance.isNetworkConnected()
                || RadioProvider.instance.isWifiConnected() ? false : true;
        if (newState) {
            if (connected == false) {
                // On the first check without network, the loss timer starts.
                lastChange = time;
            } else {
                // Loss is announced once, after 40 s without network. E.g. with a loss at t=0 and
                // polling every 10 s, listeners hear it at the check at t=40 s or later.
                if (notified == false && time - lastChange >= 40000) {
                    notified = true;
                    if (listeners != null) {
                        for (int i = 0; i < listeners.size(); i++) {
                            final NetworkStateListener listener = 
                                (NetworkStateListener) listeners.elementAt(i);
                            if (listener != null) {
                                listener.onNetworkLost();
                            }
                        }
                    }
                }
            }
            connected = true;
        } else {
            if (connected) {
                lastChange = time;
            } else {
                // Restoration is announced only after a loss was announced and the network has
                // been back for at least 20 s.
                if (notified && time - lastChange >= 20000) {
                    notified = false;
                    if (listeners != null) {
                        for (int i = 0; i < listeners.size(); i++) {
                            final NetworkStateListener listener = 
                                (NetworkStateListener) listeners.elementAt(i);
                            if (listener != null) {
                                listener.onNetworkRestored();
                            }
                        }
                    }
                }
            }
            connected = false;
        }
    }

    /**
     * Removes all listeners.
     */
    public synchronized void clearListeners() {
        // Unregisters only when listeners were present; an empty list already means nothing is
        // registered.
        if (listeners != null && listeners.size() > 0) {
            listeners.removeAllElements();
            unregister();
        }
    }

    @Override
    public void execute(final long time) {
        checkState();
    }

    /**
     * Adds a listener.
     * 
     * @param listener New listener.
     */
    public synchronized void addListener(final NetworkStateListener listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        if (listener != null) {
            // The first listener registers with the scheduler and the radio. Removing before
            // adding keeps a single registration of each.
            if (listeners.size() == 0) {
                TaskScheduler.getInstance().removeTask(this);
                TaskScheduler.getInstance().addTask(this);
                RadioProvider.instance.removeListener(this);
                RadioProvider.instance.addListener(this);
                connected = !(RadioProvider.instance.isNetworkConnected() 
                        || RadioProvider.instance.isWifiConnected()) ;
                // notified starts equal to the current state, so a network already missing is not
                // announced as lost.
                notified = connected;
                // Both stamps are reset, so polling waits a full interval and the state timer
                // starts now.
                lastCheck = lastChange = System.currentTimeMillis();
            }
            // A listener already in the list is not added twice.
            if (listeners.contains(listener) == false) {
                listeners.addElement(listener);
            }
        }
    }

    @Override
    public long getLastRun() {
        return lastCheck;
    }

    @Override
    public void setLastRun(final long time) {
        lastCheck = time;
    }

    @Override
    public long getInterval() {
        return intervalMs;
    }

    /**
     * Removes a previously installed listener.
     * 
     * @param listener Listener to remove;
     */
    public synchronized void removeListener(final NetworkStateListener listener) {
        if (listener != null && listeners != null) {
            listeners.removeElement(listener);
            // Removing the last listener stops polling and radio callbacks.
            if (listeners.size() == 0) {
                unregister();
            }
        }
    }
}
