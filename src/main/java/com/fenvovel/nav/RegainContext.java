package com.fenvovel.nav;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.nav.LocationFix;
import com.fenvovel.datatypes.nav.NavConfig;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.nav.SpeedModel;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.logger.Log2;
import com.fenvovel.nav.event.LocationEvent;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.nav.event.RouteEvent;
import com.fenvovel.nav.event.StatusEvent;
import com.fenvovel.threadpool.TaskLoop;

/**
 * The GPS regain task that Navigation.start runs on its worker pool. Each pass reads the newest
 * fix from the engine's GPS provider and hands it to the listeners; while a route is loaded and
 * the speed model holds its tuning, AdiController follows the fixes along the route. The route
 * cursor kept here is what Navigation.getCurrentFix returns. A deviation (or a stop) ends the
 * task with a StatusEvent carrying the ADI result, which also ends the event pump.
 */
final class RegainContext implements TaskLoop {
    /** Time between two fixes, in ms. */
    private static final int INTERVAL_MS = 1000;

    /** Fixes that may be missing before the ADI reports no GPS. */
    private static final int MAX_MISSES = 10;

    /** AdiController and RouteRegainer read the tuning up to index 30. */
    private static final int TUNING_SIZE = 31;

    private final EventPump pump;

    private volatile RouteCursor cursor;

    private volatile boolean stopped;

    private AdiController adi;

    RegainContext(EventPump pump) {
        this.pump = pump;
    }

    /**
     * Queues an event for the listeners (AdiController's events go this way); a fix matched to
     * the route moves the cursor to its place on the route.
     */
    final void post(NavEvent event) {
        if (event instanceof RouteEvent) {
            cursor = ((RouteEvent) event).getRoute();
        }
        pump.push(event);
    }

    /** The route state of the last pass, or null before the first fix on a route. */
    final RouteCursor getCursor() {
        return cursor;
    }

    @Override
    public final void runLoop(int workerId) {
        LocationFix[] fixes = new LocationFix[] {new LocationFix("")};
        long lastFixTime = 0;
        while (!stopped) {
            GpsProvider gps = Navigation.getInstance().getGpsProvider();
            if (gps != null && gps.getCachedLocations(fixes, 1) == 1 && fixes[0].getTimestamp() > lastFixTime) {
                lastFixTime = fixes[0].getTimestamp();
                LocationFix fix = new LocationFix("");
                fix.copyFrom(fixes[0]);
                post(new LocationEvent(fix, null));
            }
            if (RouteManager.getInstance().getCurrent() != null && createAdi()) {
                if (cursor == null) {
                    cursor = NavFactory.createCursor(RouteManager.getInstance().getCurrentId());
                }
                byte result = adi.runAdi();
                Log2.log(0, getClass().getName(), "ADI ended with " + result);
                if (result != 0) {
                    post(new StatusEvent(result));
                    stopped = true;
                    break;
                }
            }
            GeoMath.sleep(INTERVAL_MS);
        }
    }

    /** Builds the ADI once the speed model holds the tuning it reads; false while it does not. */
    private boolean createAdi() {
        if (adi != null) {
            return true;
        }
        SpeedModel speed = NavFactory.getInstance().getSpeedModel();
        if (speed.params == null || speed.params.length < TUNING_SIZE) {
            return false;
        }
        NavConfig config = new NavConfig();
        config.parameters = speed.params;
        config.factors = speed.weights;
        adi = new AdiController(new RouteRegainer(speed.params, config, this), INTERVAL_MS, MAX_MISSES,
                speed, this);
        return true;
    }

    @Override
    public final void stop() {
        stopped = true;
        if (adi != null) {
            adi.stop();
        }
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }
}
