package com.fenvovel.module.nav.movingmap;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.media.AudioPromptFactory;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.module.nav.NavGuidance;
import com.fenvovel.module.nav.NavState;
import com.fenvovel.module.nav.SearchResultListHolder;
import com.fenvovel.module.nav.trafficengine.TrafficAlertEvent;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;
import com.fenvovel.module.nav.trafficengine.TrafficAlertListener;
import com.fenvovel.module.nav.trafficengine.TrafficController;
import com.fenvovel.module.nav.trafficengine.TrafficInfo;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.nav.NavListener;
import com.fenvovel.nav.Navigation;
import com.fenvovel.nav.RouteFixChecker;
import com.fenvovel.nav.event.HeadingEvent;
import com.fenvovel.nav.event.LocationEvent;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.nav.event.RouteEvent;
import com.fenvovel.nav.event.RouteInfoEvent;
import com.fenvovel.nav.event.StatusEvent;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Controller of the moving map (turn-by-turn navigation). It listens to {@link Navigation}, turns
 * each fix and route update into a {@link NavGuidance} stored under noRouteMessageKey, and posts
 * 2000001 so the screen in state 19001 redraws. Commands come from MovingMapPage's table.
 */
public final class MovingMapModel extends TransactionHandler implements NavListener, MovingMapKeys,
        com.fenvovel.module.nav.RouteSource, TrafficAlertListener {

    /**
     * Largest distance, in degrees times 100000, between a traffic event and a route point for
     * the event to count as on the route (about 50 m).
     */
    static final int ON_ROUTE_TOLERANCE = 45;

    /** Last fixes, newest first. */
    GpsLocation[] gpsSamples = new GpsLocation[1];

    /** The junction-view panels, kept in the context under fuelLabelKey. */
    MapLayerController localProxy;

    /** 0 before the first route data arrived, 1 once it was applied, 2 when it was reset. */
    int routeIndex;

    /**
     * Distance to the destination, in the route's meters, within which the driver has arrived.
     */
    static final int ARRIVAL_DISTANCE = 30;

    private MovingMapScreen screen;
    private RouteProxy routeRequester;
    private boolean listening;
    private boolean updating;
    private boolean uiUpdatePending;
    /** The generator of the speed beep, made on the first beep and released with the model. */
    private android.media.ToneGenerator speedTone;
    /** The traffic alerts along the route, watched while guiding when FE_TRAFFIC is bought (2 or 3). */
    private TrafficController traffic;

    public MovingMapModel() {
    }

    @Override
    protected final void handleCommand(int command) {
        switch (command) {
            case 4020001:
                startGuidance();
                break;
            case 4020002:
                scheduleUiUpdate();
                break;
            case 4020010:
                stopGuidance();
                break;
            default:
                break;
        }
    }

    private void startGuidance() {
        if (localProxy == null) {
            localProxy = new MapLayerController(new JunctionViewRenderer());
            putValue(fuelLabelKey, localProxy);
        }
        routeIndex = 0;
        putBoolean(navStartedKey, true);
        // the engine follows the current route: a chosen route it starts on once its answer is current
        if (!requestChosenRoute()) {
            startEngine();
        }
        int trafficStatus = UpsellStatus.parseStatus("FE_TRAFFIC");
        if (traffic == null && (trafficStatus == 2 || trafficStatus == 3)) {
            traffic = new TrafficController();
            traffic.setRoute(getRoute());
            traffic.start(this);
        }
        if (getValue(noRouteMessageKey) == null) {
            putValue(noRouteMessageKey, new NavGuidance());
        }
        scheduleUiUpdate();
    }

    /** Starts the engine unless it runs, and listens to it. */
    private void startEngine() {
        if (!Navigation.getInstance().isWorkerAlive()) {
            // the engine follows the location service's fixes on two pools of its own
            Navigation.getInstance().start(ThreadPools.getPool(14), ThreadPools.getPool(15),
                    LocationService.getInstance(), new RouteFixChecker());
        }
        if (!listening) {
            Navigation.getInstance().addListener(this);
            listening = true;
        }
    }

    /**
     * Fetches the route chosen under the planned routes (KEY_ROUTE_CHOICE, its path id) turn by
     * turn from the last fix, as the turn map fetches it; the engine follows it once the answer
     * makes it the current route. Nothing is fetched without a choice or when it is current; true
     * when it is fetched.
     */
    private boolean requestChosenRoute() {
        int choice = getInt(KEY_ROUTE_CHOICE);
        Address dest = (Address) getValue(mvcId25);
        GpsLocation here = (GpsLocation) getValue(KEY_LAST_LOCATION);
        Route current = RouteManager.getInstance().getCurrent();
        if (choice < 0 || dest == null || dest.getComponents() == null || here == null
                || (current != null && current.getMode() == choice)) {
            return false;
        }
        GpsLocation[] from = {here, here, here};
        requester().requestRouteWithOptions(dest.getComponents(), choice, from, from.length, false, false, false);
        return true;
    }

    private RouteProxy requester() {
        if (routeRequester == null) {
            routeRequester = ServerProxyFactory.createRouteWithCallback(null, AppContext.getInstance().getConfig(),
                    this, ServerProxyFactory.createTrackProxy(null, AppContext.getInstance().getConfig(), this));
            // as the planning's and the turn map's requesters: the queue of the route audio to fetch
            routeRequester.setListener(SearchResultListHolder.getInstance());
        }
        return routeRequester;
    }

    /**
     * The engine found the car off the route and stopped (its listeners dropped): asks for a new
     * route (Dynamic_Route) from the last fix to the destination, in the style and avoidances of
     * the settings (preferences 0 and 15) as planning does; its answer restarts the engine on it.
     */
    private void reroute(NavGuidance guidance) {
        listening = false;
        Address dest = (Address) getValue(mvcId25);
        GpsLocation here = gpsSamples[0];
        if (dest == null || dest.getComponents() == null || here == null) {
            return;
        }
        guidance.offRoute = true;
        GpsLocation[] from = {here, here, here};
        requester().requestRoute(dest.getComponents(), MiscDao.getInstance().getSettings().getInt(0),
                MiscDao.getInstance().getSettings().getInt(15), false, from, from.length, 0);
    }

    private void stopGuidance() {
        if (listening) {
            Navigation.getInstance().stop();
            listening = false;
        }
        if (traffic != null) {
            traffic.stop();
            traffic = null;
        }
        putBoolean(navStartedKey, false);
        NavState.getInstance().setSpeeding(false);
    }

    /**
     * Navigation callback: a fix (type 2) moves the car, a route update (types 0 and 4) sets the
     * time left and the street name, an announcement (type 1) is spoken.
     */
    public final void onEvent(NavEvent event) {
        NavGuidance guidance = (NavGuidance) getValue(noRouteMessageKey);
        if (guidance == null) {
            guidance = new NavGuidance();
            putValue(noRouteMessageKey, guidance);
        }
        if (event instanceof LocationEvent) {
            GpsLocation fix = ((LocationEvent) event).location;
            if (fix == null) {
                return;
            }
            gpsSamples[0] = fix;
            guidance.location = fix;
            guidance.currentSpeed = fix.getSpeed();
            guidance.accuracy = fix.getStatus();
            guidance.showLocation = 1;
        } else if (event instanceof RouteEvent) {
            followRoute(guidance, (RouteEvent) event);
        } else if (event instanceof RouteInfoEvent) {
            RouteInfoEvent info = (RouteInfoEvent) event;
            guidance.remainingTime = info.getRemainingTime();
            guidance.streetName = info.getTitle();
            guidance.offRoute = false;
        } else if (event instanceof StatusEvent && ((StatusEvent) event).getStatus() == 1) {
            reroute(guidance);
        } else if (event instanceof HeadingEvent) {
            announce((HeadingEvent) event);
            return;
        } else {
            return;
        }
        scheduleUiUpdate();
    }

    /**
     * A fix matched to the route (AdiController's RouteEvent): the next turn is the manoeuvre at
     * the end of the segment the car is on, the distance to go that to the segment's end plus the
     * segment's distance to the destination beyond it (its weight less its length), the next-turn
     * box's detail line the distance to the turn in the phone's unit, the time left the engine's
     * estimate (ms). Within ARRIVAL_DISTANCE of the end of the last segment the
     * driver has arrived: the guidance says so under arrivalLabelKey and the engine stops.
     */
    private void followRoute(NavGuidance guidance, RouteEvent event) {
        RouteCursor at = event.getRoute();
        Route route = RouteManager.getInstance().findRoute(at.getRouteId());
        RouteSegment segment = at.currentSegment();
        if (route == null || segment == null) {
            return;
        }
        guidance.segmentIndex = at.getSegmentIndex();
        guidance.turnType = segment.getDirection();
        guidance.turnIconId = segment.getDirection();
        guidance.turnDistance = at.getDistanceToSegmentEnd();
        guidance.turnDetail = ResourceManager.getInstance().getConverter().formatDistance(guidance.turnDistance,
                MiscDao.getInstance().getSettings().getInt(1));
        guidance.remainingDistance = guidance.turnDistance + segment.getWeight() - segment.getLength();
        guidance.remainingTime = event.getInterval();
        guidance.streetName = segment.getName();
        RouteSegment next = route.getSegment(at.getSegmentIndex() + 1);
        guidance.turnStreet = next != null ? next.getName() : segment.getName();
        guidance.offRoute = false;
        if (at.getSegmentIndex() == route.getSegmentCount() - 1 && guidance.remainingDistance <= ARRIVAL_DISTANCE) {
            putBoolean(arrivalLabelKey, true);
            stopGuidance();
        }
    }

    /** The route (high half) and segment (low half) last announced on entering it. */
    private long lastEntered = -1;

    /**
     * The engine's announcement (AdiController's HeadingEvent: on a new segment, or near a turn)
     * is spoken as the turn map speaks a turn: its prompts, built from the synced rules and the
     * route's street names, play through the phone's player while voice prompts (preference 3,
     * 2 or 3 with bit 8 free) are on.
     */
    private void announce(HeadingEvent event) {
        // the engine's loop runs the ADI again each pass, which raises the segment entered again
        long entered = ((long) event.speed << 32) | (event.altitude & 0xffffffffL);
        if (event.mode == 3) {
            if (entered == lastEntered) {
                return;
            }
            lastEntered = entered;
        }
        int voice = MiscDao.getInstance().getSettings().getInt(3) & ~8;
        if ((voice == 2 || voice == 3) && RouteManager.getInstance().findRoute(event.speed) != null) {
            MediaAudioManager.getInstance().getPlayer().play("NAV_AUDIO",
                    AudioPromptFactory.getInstance().buildNavigationAudio(event), null, -1, null);
        }
    }

    /**
     * The traffic monitor: an incident along the route came within range; the guidance carries
     * it (with the total delay of the last answer, in seconds) to the screen.
     */
    public final void onAlert(TrafficAlertInfo info) {
        NavGuidance guidance = (NavGuidance) getValue(noRouteMessageKey);
        TrafficEvent event = info.nearestAlert != null ? info.nearestAlert : info.routeAlert;
        if (guidance == null || event == null) {
            return;
        }
        TrafficInfo shown = new TrafficInfo();
        shown.currentEvent = event;
        shown.delaySeconds = info.alertCount;
        shown.severity = event.getSeverity();
        shown.description = event.getMsg();
        guidance.traffic = shown;
        scheduleUiUpdate();
    }

    /** A traffic alert within range was offered: it is taken (the screen shows it) once. */
    public final boolean onAlertEvent(TrafficAlertEvent event) {
        return event.alert != null;
    }

    /** Asks the screen to redraw with the guidance now in the context. */
    final void scheduleUiUpdate() {
        if (updating) {
            uiUpdatePending = true;
            return;
        }
        uiUpdatePending = false;
        postModelEvent(2000001);
    }

    final void setUpdating(boolean updating) {
        this.updating = updating;
        if (!updating && uiUpdatePending) {
            scheduleUiUpdate();
        }
    }

    final boolean isInForeground() {
        return screen != null && active;
    }

    final void notifyEvent(int event) {
        postModelEvent(event);
    }

    final void put(Integer key, Object value) {
        putValue(key, value);
    }

    public final void setScreen(MovingMapScreen screen) {
        this.screen = screen;
    }

    /** A short beep when the driver goes over the speed limit. */
    public final void playSpeedAlert() {
        try {
            if (speedTone == null) {
                speedTone = new android.media.ToneGenerator(
                        android.media.AudioManager.STREAM_NOTIFICATION, 80);
            }
            speedTone.startTone(android.media.ToneGenerator.TONE_PROP_BEEP, 300);
        } catch (RuntimeException e) {
            // No audio device: the speed widget still shows the alert.
        }
    }

    /**
     * True when the event lies within {@link #ON_ROUTE_TOLERANCE} of a point of the current
     * route.
     */
    public static boolean isOnRoute(TrafficEvent event) {
        Route route = RouteManager.getInstance().getCurrent();
        if (event == null || route == null) {
            return false;
        }
        for (int s = 0; s < route.getSegmentCount(); s++) {
            RouteSegment segment = route.getSegment(s);
            if (segment == null) {
                continue;
            }
            for (int e = 0; e < segment.getSegmentCount(); e++) {
                RouteShape edge = segment.getShape(e);
                if (edge == null) {
                    continue;
                }
                for (int p = 0; p < edge.getPointCount(); p++) {
                    if (Math.abs(edge.getX(p) - event.getLat()) <= ON_ROUTE_TOLERANCE
                            && Math.abs(edge.getY(p) - event.getLon()) <= ON_ROUTE_TOLERANCE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static void dispatchEvent(MovingMapModel model, int event) {
        model.postModelEvent(event);
    }

    static void dispatchAltEvent(MovingMapModel model, int event) {
        if (model.active) {
            model.postModelEvent(event);
        }
    }

    /** Drops the guidance of the last route; with restart the listener is registered again. */
    static void resetNavigation(MovingMapModel model, boolean restart) {
        model.removeValue(noRouteMessageKey);
        model.routeIndex = 0;
        if (model.localProxy != null && CitizenMapController.getInstance().getMapType() == 2) {
            model.localProxy.reset();
        }
        if (restart) {
            model.startGuidance();
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest request, String path) {
        if ((path.startsWith("Dynamic_Route") || path.startsWith("Selection_Route")) && getBooleanValue(navStartedKey)) {
            startEngine();
        }
    }

    @Override
    public final void onRelease() {
        stopGuidance();
        if (speedTone != null) {
            speedTone.release();
            speedTone = null;
        }
        super.onRelease();
    }

    /**
     * The navigation's position on the route, handed to the route summary and traffic modules
     * opened from the moving map.
     */
    @Override
    public final com.fenvovel.datatypes.nav.RouteCursor getRoute() {
        return Navigation.getInstance().getCurrentFix();
    }

    /**
     * Redraws the moving map with the current guidance.
     */
    @Override
    public final void refresh() {
        postModelEvent(2000001);
    }
}
