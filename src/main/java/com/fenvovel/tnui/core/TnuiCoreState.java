package com.fenvovel.tnui.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Vector;

/**
 * Ticks widgets on the UI thread: a scheduled widget gets a type-5 message (holder value 1)
 * every interval until it is unregistered.
 */
public final class TnuiCoreState {
    private static final TnuiCoreState instance = new TnuiCoreState();

    private final Vector entries = new Vector();
    private Handler handler;
    private boolean enabled = true;

    public static TnuiCoreState getInstance() {
        return instance;
    }

    /**
     * Schedules the view every interval ms; scheduling it again replaces the interval.
     */
    public synchronized void schedule(Widget view, int interval) {
        ViewEntry entry = find(view);
        if (entry == null) {
            entry = new ViewEntry();
            entry.view = view;
            this.entries.addElement(entry);
        }
        entry.priority = interval;
        entry.timestamp = System.currentTimeMillis();
        post(entry);
    }

    /**
     * Schedules the view at its own interval, its priority.
     */
    public void schedule(Widget view) {
        schedule(view, view.getPriority());
    }

    public synchronized void unregister(Widget view) {
        ViewEntry entry = find(view);
        if (entry != null) {
            this.entries.removeElement(entry);
        }
    }

    /**
     * While disabled no ticks are delivered; enabling resumes them.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            for (int i = 0; i < this.entries.size(); i++) {
                post((ViewEntry) this.entries.elementAt(i));
            }
        }
    }

    private ViewEntry find(Widget view) {
        for (int i = 0; i < this.entries.size(); i++) {
            ViewEntry entry = (ViewEntry) this.entries.elementAt(i);
            if (entry.view == view) {
                return entry;
            }
        }
        return null;
    }

    private void post(final ViewEntry entry) {
        if (!this.enabled) {
            return;
        }
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        final long stamp = entry.timestamp;
        this.handler.postDelayed(new Runnable() {
            public void run() {
                tick(entry, stamp);
            }
        }, entry.priority);
    }

    void tick(ViewEntry entry, long stamp) {
        synchronized (this) {
            // A removed or rescheduled entry drops its pending tick.
            if (!this.enabled || !this.entries.contains(entry) || entry.timestamp != stamp) {
                return;
            }
            entry.timestamp = System.currentTimeMillis();
            post(entry);
        }
        CoreMessage msg = new CoreMessage(5, entry.view);
        msg.holder = new IntHolder(1);
        entry.view.dispatchEvent(msg);
    }
}
