package com.fenvovel.ui.citizen.map;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;

/**
 * An update timer for location tracking dependant systems.
 */
public final class LocationTracker implements TimedTask {
    private static int minInterval = 1000;

    /**
     * Single eagerly created instance; the constructor is private.
     */
    private static LocationTracker instance = new LocationTracker();

    private long updateTime = -1;

    private LocationTrackerListener listener;

    private boolean paused = false;

    private boolean gpsFix = true;

    private boolean networkFix = false;

    private long timeout = 8000; // 8 seconds

    private long lastFixTime = -1;

    int sampleCount = 0;

    /** Set while a fix is missing; cleared once the timeout is reported. */
    private boolean timedOut = false;

    /** Flag to stop the tracker from pushing the vehicle icon */
    private boolean enabled = true;

    private Object lock = new Object();

    public static LocationTracker getInstance() {
        return instance;
    }

    long lastRequestTime = -1;

    long lastEventTime = -1;

    /**
     * Construct a new instance.
     */
    private LocationTracker() {
    }

    /**
     * Maps a location provider name to a type code; unknown names give 0.
     */
    static int getProviderType(final LocationTracker tracker, final String provider) {
        // Case-insensitive: "network" gives 3 and "tn_network" gives 2. "gps-179", "mviewer" and
        // "along_route" give 1, and anything else gives 0. A null provider throws
        // NullPointerException.
        return provider.equalsIgnoreCase("network") ? 3
                : provider.equalsIgnoreCase("tn_network") ? 2
                : !provider.equalsIgnoreCase("gps-179") && !provider.equalsIgnoreCase("mviewer")
                        && !provider.equalsIgnoreCase("along_route")
                ? 0 : 1;
    }

    /**
     * Notify the client objects of the latest location update.
     * 
     * @param loc
     *            The latest update.
     */
    private void notifyLocation(final GpsLocation loc) {
        // The vehicle position is posted only while enabled, but the listener hears every location
        // either way.
        if (enabled) {
            PositionUpdateTask task = new PositionUpdateTask(this, loc);
            CitizenMapController.getInstance().post(task);
        }

        if (listener != null) {
            listener.onAlert(loc);
        }
    }

    /**
     * @see TimedTask#execute(long)
     */
    @Override
    public final void execute(final long systemTime) {
        // Checked outside the lock, so a paused tracker returns without touching any state.
        if (paused) {
            return;
        }

        synchronized (lock) {
            // A flag 1 location wins; flag 2 is only asked for when flag 1 gives nothing.
            final GpsLocation currLoc = LocationService.getInstance()
                    .getLocationByFlags(1);

            if (currLoc != null) { // Make note of the GPS fix and sample
                // that location.
                notifyLocation(currLoc);

                gpsFix = true;
                networkFix = false;
                // Only a flag 1 location refreshes lastFixTime, so network locations never extend
                // the timeout.
                lastFixTime = System.currentTimeMillis();

            } else {
                final GpsLocation networkLoc = LocationService.getInstance()
                        .getLocationByFlags(2);

                // With no location seen yet, the timeout counts from the first empty sample.
                if (lastFixTime == -1) {
                    lastFixTime = System.currentTimeMillis();
                }

                if (networkLoc != null) { // Make note of the network fix
                    // and sample that location.
                    notifyLocation(networkLoc);
                    // Start timing out on the first network fix.
                    if (listener != null && networkFix == false) {
                        timedOut = true;
                    }
                    gpsFix = false;
                    networkFix = true;

                } else { // No fix at all.
                    // The vehicle is reset only on the change from having a fix to having none,
                    // not on every empty tick.
                    if (gpsFix || networkFix) {
                        gpsFix = false;
                        networkFix = false;

                        if (enabled) {
                            VehicleResetTask t = new VehicleResetTask(this);
                            CitizenMapController.getInstance().post(t);
                        }

                        if (listener != null) {
                            timedOut = true;
                        }
                    }

                    if (listener != null) {
                        // Unlike the reset, the listener gets a null alert on every tick with no
                        // location.
                        listener.onAlert(null);
                    }
                }

                if (timedOut) {
                    long delay = System.currentTimeMillis() - lastFixTime;

                    // For example, with the 8000 ms timeout and the last flag 1 location 9000 ms
                    // ago, onStop fires once and timedOut clears.
                    if (delay > timeout) { // report the timeout once
                        timedOut = false;

                        if (listener != null) {
                            listener.onStop();
                        }
                    }
                }
            }
        }
    }

    /**
     * Assign a listener to this instance.
     * 
     * @param listener
     *            A metering listener.
     */
    public final void setListener(final LocationTrackerListener listener) {
        this.listener = listener;
    }

    /**
     * Activate or suspend the timer task.
     * 
     * @param active
     *            Whether the vehicle position is pushed to the map
     */
    public final void setActive(final boolean active) {
        synchronized (lock) {
            enabled = active;
            // Schedules only when not already in the scheduler's list, so repeated calls add no
            // duplicate; enabled changes either way.
            if (!(TaskScheduler.getInstance().getTasks()
                    .contains(LocationTracker.this))) {

                if (enabled) {
                    CitizenMapController.getInstance().post(
                            new VehiclePositionPusher(LocationTracker.this));
                }
                // launch a new timer to get location update
                TaskScheduler.getInstance().addTask(LocationTracker.this);

            }
        }
    }

    /** Reset location tracker. */
    public final void reset() {
        synchronized (lock) {

            // Stops scheduling and restores the initial timing state; listener, paused and enabled
            // are kept. The nested lock on the same object works because Java monitors are
            // reentrant.
            TaskScheduler.getInstance().removeTask(LocationTracker.this);

            synchronized (lock) {
                updateTime = -1;
                gpsFix = true;
                networkFix = false;
                timeout = 8000; // 8 seconds
                lastFixTime = -1;

                timedOut = false;
            }
        }
    }

    /**
     * @see TimedTask#setLastRun(long)
     */
    @Override
    public final void setLastRun(final long time) {
        // Stays -1 until the scheduler records a run; reset sets it back.
        updateTime = time;
    }

    /**
     * Lets the tracker sample locations again.
     */
    public final void resume() {
        synchronized (lock) {
            paused = false;
        }
    }

    /**
     * @see TimedTask#getLastRun()
     */
    @Override
    public final long getLastRun() {
        return updateTime;
    }

    /**
     * Stops the tracker from sampling locations.
     */
    public final void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    /**
     * @see TimedTask#getInterval()
     */
    @Override
    public final long getInterval() {
        return minInterval;
    }

    /**
     * Whether the tracker last had a GPS or network fix.
     */
    public final boolean isSearching() {
        // Also true at start and after reset, since gpsFix starts true.
        return gpsFix || networkFix;
    }
}
