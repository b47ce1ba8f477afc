package com.fenvovel.comm;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Shared registry of active listeners with a global instance.
 */
public abstract class CommManager {

    /** Global shared instance. Set via {@link #setInstance(CommManager)}. */
    public static CommManager instance;

    /** Number of times the instance has been set. */
    private static int instanceCount;

    /** Currently active listeners registered with this manager. */
    public Vector listeners;

    /** Maps each Action to the ResponseCallback created for it. */
    private Hashtable listenerMap;

    /**
     * Creates a new CommManager with empty listener state.
     */
    public CommManager() {
        listeners = new Vector();
        listenerMap = new Hashtable();
    }

    /**
     * Sets the global instance. Only the first call takes effect.
     *
     * @param executor the new instance
     */
    public static synchronized void setInstance(final CommManager executor) {
        if (instanceCount <= 0) {
            instance = executor;
            instanceCount++;
        }
    }

    /** Starts the manager. */
    public abstract void start();

    /**
     * Stop and finalize.
     */
    public abstract void stop();

    /**
     * Registers an action for tracking. Builds a listener via
     * {@link #createListener(Action)} that delegates to the given Action.
     *
     * @param action the action to wrap and map to a listener
     */
    public final synchronized void addListener(final Action action) {
        final ResponseCallback adapter = createListener(action);
        final Object previous = listenerMap.put(action, adapter);
        if (previous != null) {
            listeners.remove(previous);
        }
        listeners.add(adapter);
    }

    /**
     * Removes a response callback associated with the given action.
     *
     * @param action the action whose callback to remove
     */
    public final synchronized void removeListener(final Action action) {
        final ResponseCallback adapter = (ResponseCallback) listenerMap.remove(action);
        if (adapter != null) {
            listeners.remove(adapter);
        }
    }

    /**
     * Creates a listener adapter for the given action. Subclasses may override
     * to return platform-specific listener implementations.
     *
     * @param action the action to wrap
     * @return a ResponseCallback that delegates execution to the action
     */
    protected ResponseCallback createListener(final Action action) {
        return new DelegatingListener(action);
    }

    /**
     * Registers a response callback directly for tracking.
     *
     * @param listener the callback to register
     */
    public final synchronized void addListener(final ResponseCallback listener) {
        listeners.add(listener);
    }

    /**
     * Removes a response callback from tracking.
     *
     * @param listener the callback to remove
     */
    public final synchronized void removeListener(final ResponseCallback listener) {
        listeners.remove(listener);
    }
}
