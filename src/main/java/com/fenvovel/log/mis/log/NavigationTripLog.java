/*
 * Collects statistics for one navigation trip and writes them as numbered fields on submit.
 * startTrip stores the destination and snapshots the TimingStatsLog returned by getLastLog(400),
 * and endTrip later stores the differences from that snapshot. In between, callers feed navigation
 * events, recorded locations, reroutes, delays and road, city and province names. Each event's
 * altitude drives a stop/move debounce that counts stops and stopped time. endTrip runs when
 * called directly or when onNavigationEvent gets pend set; submit then writes counters, the two
 * newest recorded locations and destination details, and needs startTrip to have set the address.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.nav.event.RouteInfoEvent;
import com.fenvovel.telephony.TelephonyService;

import java.util.Hashtable;
import java.util.Vector;

public final class NavigationTripLog extends MisLogEntry {
    /**
     * Wall-clock time of the first stationary event in the current run; subtracted from
     * stoppedTime once the stop is confirmed.
     */
    private long stopStartTime;

    /**
     * Wall-clock time of the first moving event after a confirmed stop; added to stoppedTime once
     * the movement is confirmed.
     */
    private long resumeStartTime;

    /**
     * Destination set by startTrip; submit dereferences it without a null check, so startTrip must
     * run before submit.
     */
    private Address address;

    /**
     * Location of the most recent navigation event, which may be null; submit logs it and measures
     * its distance to the destination.
     */
    private GpsLocation location;

    private static int instances = 0;

    /**
     * Consecutive stationary, or moving, events needed to start or end a stop; with 3, two
     * stationary events followed by a moving one record no stop.
     */
    private static int stableThreshold = 3;

    /**
     * counter of retries, currently unused
     */
    private int retries;

    /**
     * counter of reroute.
     */
    private int rerouteCount;

    /**
     * currently unused
     */
    private int extraCount;

    /**
     * currently unused
     */
    private int spareCount;

    /**
     * counter of consecutive stopped events
     */
    private int stoppedCount;

    /**
     * counter of consecutive moving events after a stop
     */
    private int movingCount;

    /**
     * counter of the number of stops during the trip
     */
    private int stopCount;

    /**
     * total stopped time of the trip in milliseconds
     */
    private long stoppedTime;

    /**
     * total delayed time of the trip in milliseconds
     */
    private long delayTime;

    /**
     * total routed time of the trip in milliseconds
     */
    private long routeTime;

    /**
     * timestamp of the last navigation event, -1 once it has been consumed
     */
    private long lastEventTime;

    /**
     * true after first prompt
     */
    private boolean voicePrompted;

    /**
     * true while stopped, false once moving again
     */
    private boolean stopped;

    /**
     * true once user starts manual routing
     */
    private boolean manualRouting;

    /**
     * true once the trip was ended by a navigation event
     */
    private boolean autoRouting;

    /**
     * true once the trip has ended
     */
    private boolean ended;

    /**
     * location history recorded by controller for stops and deviation
     */
    private Vector locationHistory;

    /**
     * values of the timing log taken when the trip starts
     */
    private long[] startSnapshot;

    /**
     * hashtable to keep track of road names
     */
    private Hashtable roadNames;

    /**
     * hashtable to keep track of provinces names
     */
    private Hashtable provinceNames;

    /**
     * hashtable to keep track of city names
     */
    private Hashtable cityNames;

    /**
     * startSnapshot gets six slots that startTrip fills in order: start time, radius, request
     * count, active time, request count again, wait time.
     */
    public NavigationTripLog(String text, int som) {
        super(text, 731, 3);
        retries = 0;
        rerouteCount = 0;
        extraCount = 0;
        spareCount = 0;
        stoppedCount = 0;
        movingCount = 0;
        stopCount = 0;
        stoppedTime = 0;
        delayTime = 0;
        routeTime = 0;
        // Starting at 0 rather than -1 means a recordLocation before any event already adds the
        // full route length to routeTime.
        lastEventTime = 0;
        voicePrompted = false;
        stopped = false;
        manualRouting = false;
        autoRouting = false;
        ended = false;
        locationHistory = new Vector();
        startSnapshot = new long[6];
        roadNames = new Hashtable();
        provinceNames = new Hashtable();
        cityNames = new Hashtable();
    }

    /**
     * Removes and returns the newest history entry, or null when empty; submit calls it twice, so
     * it gets the latest location and then the one before it.
     */
    private GpsLocation popLocation() {
        GpsLocation locationEntry = null;
        if (locationHistory.size() > 0) {
            locationEntry = (GpsLocation) locationHistory.lastElement();
            locationHistory.removeElementAt(locationHistory.size() - 1);
        }

        return (locationEntry);
    }

    private void addRouteTime(long delta) {
        routeTime += delta;
    }

    /**
     * Closes a stop: adding the end timestamp balances the start time subtracted earlier, e.g.
     * start 1000 subtracted and end 4000 added gives +3000.
     */
    private void addStoppedTime(long delta) {
        stopped = false;
        stoppedTime += delta;
    }

    /**
     * The log from getLastLog(400) is dereferenced without a null check, so one must exist;
     * endTrip subtracts these values from the later ones.
     */
    public final void startTrip(Address address) {
        TimingStatsLog log = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        this.address = address;
        startSnapshot[0] = System.currentTimeMillis();
        startSnapshot[1] = log.radiusMeters;
        startSnapshot[2] = log.requestCount;
        startSnapshot[3] = log.getActiveTime();
        startSnapshot[4] = log.requestCount;
        startSnapshot[5] = log.getWaitTime();

        // Telephony status at the start goes into the message; endTrip stores the status at the
        // end as the source.
        setMessage(String.valueOf(TelephonyService.instance.getStatus()));
        GpsLocation location = LocationService.getInstance().getLocation(1);
        if (location != null) {
            // The long cast drops the fraction, e.g. 45.87 is stored as 45.
            setTimeA((long) location.getLatitude());
            setTimeB((long) location.getLongitude());
        }
    }

    /**
     * Appends to the history popped by submit. On the first call after an event it adds route
     * length minus that event's timestamp to routeTime, then marks the event consumed with -1 so
     * later calls add nothing until the next event.
     */
    public final void recordLocation(GpsLocation location) {
        locationHistory.addElement(location);

        Route route = RouteManager.getInstance().getCurrent();
        if (route != null && lastEventTime != -1) {
            addRouteTime(route.getLength() - lastEventTime);
            lastEventTime = -1;
        }
    }

    /**
     * Altitude of zero or below counts as stationary, anything else as moving. Events are ignored
     * once the trip has ended, but pend is still acted on.
     */
    public final void onNavigationEvent(RouteInfoEvent pevent, boolean pend) {
        if (pevent != null && !ended) {
            if (pevent.getLocation() != null) {
                if (pevent.getLocation().getAltitude() <= 0)
                {
                    stoppedCount += 1;
                    // Only the first stationary event of a run fixes the stop start time.
                    if (stoppedCount == 1)
                        stopStartTime = System.currentTimeMillis();

                    movingCount = 0;
                    // A stop is counted once, when the run reaches stableThreshold; stopped then
                    // blocks recounting. With threshold 3, events one and two only count, and
                    // event three increments stopCount and subtracts the start time.
                    if (!stopped && stoppedCount >= stableThreshold) {
                        long delta = stopStartTime;
                        stopped = true;
                        stopCount++;
                        // the start is subtracted now, the end is added once moving resumes
                        stoppedTime -= delta;
                    }
                } else {
                    // Any moving event breaks the stationary run, so a stop needs stableThreshold
                    // consecutive stationary events.
                    stoppedCount = 0;

                    // movingCount grows only during a confirmed stop; after addStoppedTime clears
                    // stopped it stops growing, and the next stationary event resets it.
                    if (stopped) {
                        movingCount += 1;
                        if (movingCount == 1)
                            resumeStartTime = System.currentTimeMillis();

                        // The stop is recorded as ending at the first moving event of the run,
                        // because resumeStartTime is the value added, not the time the threshold
                        // is reached.
                        if (movingCount >= stableThreshold) {
                            addStoppedTime(resumeStartTime );
                        }
                    }
                }
            }

            // Both values are overwritten even by an event without a location, so location can
            // become null again.
            lastEventTime = pevent.getTimestamp();
            location = pevent.getLocation();
        }
        // pend is acted on even for a null event or an ended trip; endTrip skips its work once
        // ended is set.
        if (pend) {
            endTrip();
            ended = true;
            autoRouting = true;
        }
    }

    public final void setManualRouting(boolean pmanual) {
        manualRouting = pmanual;
    }

    public final void markVoicePrompted(boolean pprompt) {
        voicePrompted = pprompt;
    }

    /**
     * Each call pops the two newest history entries, so a second submit finds fewer locations.
     */
    @Override
    public final void submit() {
        super.submit();
        // Integer scaling by 9119/8192, e.g. 8192 becomes 9119 and 100 becomes 111.
        setField(11012L, String.valueOf(9119 * routeTime / 8192));
        setField(11018L, autoRouting ? "Auto" : "Manual");
        setField(11014L, String.valueOf(0));
        setField(11015L, String.valueOf(rerouteCount));
        setField(11016L, String.valueOf(0));
        GpsLocation startLocation = popLocation();
        GpsLocation stopLocation = popLocation();
        // Written as "lat,lon", with ";lat,lon" appended for the older location; nothing is
        // written when the history is empty.
        if (startLocation != null) {
            String coords = startLocation.getLatitude() + "," + startLocation.getLongitude();
            if (stopLocation != null)
                coords += (";" + stopLocation.getLatitude() + "," + stopLocation.getLongitude());
            setField(11017L, coords);
        }
        setField(11033L, String.valueOf(0));
        // Each table keeps a name once, so these are counts of distinct names.
        setField(11022L, String.valueOf(roadNames.size()));
        setField(11024L, String.valueOf(cityNames.size()));
        setField(11023L, String.valueOf(provinceNames.size()));
        setField(11021L, String.valueOf(delayTime));
        setField(11020L, voicePrompted ? "Yes" : "No");
        setField(11026L, manualRouting ? "2" : "1");
        setField(11027L, autoRouting ? "1" : "0");
        // This is -1 when recordLocation consumed the last event after it arrived.
        setField(11029L, String.valueOf(lastEventTime));
        if (location != null) {
            setTimeC((long) location.getLatitude());
            setTimeD((long) location.getLongitude());
        }

        // Destination coordinates come from the POI detail's parsed address when present,
        // otherwise from the address components.
        ParsedAddress parsedAddr = null;
        if (address.getPoi() != null && address.getPoi().getDetail() != null) {
            parsedAddr = address.getPoi().getDetail().getAddress();
        }
        if (parsedAddr == null) {
            parsedAddr = address.getComponents();
        }

        // Written only when both a destination and a last event location exist, scaled by the same
        // 9119/8192 factor as routeTime.
        if (parsedAddr != null && location != null) {
            setField(11028L, String.valueOf(GeoMath.distance(location.getLatitude()
                    - parsedAddr.getLatitude(), location.getLongitude() - parsedAddr.getLongitude(), GeoMath
                    .scaleFor(parsedAddr.getLatitude()))
                    * 9119 / 8192));
        }

        // Description, category and code are written only when the POI has a detail.
        if (address.getPoi() != null) {
            if (address.getPoi().getDetail() != null) {
                setField(70001L, address.getPoi().getDetail().getDescription());
            }
            if (address.getPoi().getDetail() != null) {
                setField(70002L, address.getPoi().getDetail().getCategory());
                setField(70003L, address.getPoi().getDetail().getCode());
            }
        }

    }

    /**
     * Stores only the first occurrence of a name; Hashtable throws NullPointerException for a null
     * name.
     */
    public final void addRoadName(String text) {
        if (!roadNames.containsKey(text))
            roadNames.put(text, text);
    }

    /**
     * Does nothing once onNavigationEvent has ended the trip. Otherwise it closes an open stop at
     * the current time, stores the elapsed time and the TimingStatsLog deltas, and adds the last
     * route segment.
     */
    public final void endTrip() {
        if (!ended) {
            if (stopped) {
                addStoppedTime(System.currentTimeMillis());
            }

            TimingStatsLog log = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
            // Elapsed trip time, e.g. started at 10000 and ended at 70000 stores 60000.
            setValueLong(System.currentTimeMillis() - startSnapshot[0]);
            // Each delta is the current log value minus the value snapshotted by startTrip.
            setField(11032L, String.valueOf(log.radiusMeters - (int) startSnapshot[1]));
            setSlot(log.requestCount - (int) startSnapshot[2]);
            setTimeE(log.getActiveTime() - startSnapshot[3]);
            setRank(log.requestCount - (int) startSnapshot[4]);
            setTimeF(log.getWaitTime() - startSnapshot[5]);
            setSource(String.valueOf(TelephonyService.instance.getStatus()));

            Route route = RouteManager.getInstance().getCurrent();
            // Unlike recordLocation this leaves lastEventTime unchanged, so submit still reports
            // the event timestamp.
            if (route != null && lastEventTime != -1) {
                addRouteTime(route.getLength() - lastEventTime);
            }
        }
    }

    public final void addCityName(String text) {
        if (!cityNames.containsKey(text))
            cityNames.put(text, text);
    }

    public final void logRouteSpeed(int speed) {
        setField(11011L, String.valueOf(speed));
    }

    public final void countReroute() {
        rerouteCount += 1;
    }

    public final void addProvinceName(String provinceName) {
        if (!provinceNames.containsKey(provinceName))
            provinceNames.put(provinceName, provinceName);
    }

    public final void logDeviation(int deviation) {
        setField(11013L, String.valueOf(deviation));
    }

    /**
     * Delays accumulate here and submit writes the total unscaled.
     */
    public final void addDelayTime(long offset) {
        delayTime += offset;
    }
}
