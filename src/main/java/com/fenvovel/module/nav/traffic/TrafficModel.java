/*
 * Handles traffic commands and server results for the traffic screens. handleCommand reads the
 * shared model values, such as the selected segment index, the segment list and the route source,
 * and sends requests for incidents, reroutes around a segment, full reroutes, avoidance waypoints,
 * incident audio and segment selection. Replies arrive in onTransactionResult, are told apart by
 * the request's locale string, and are written back to model values with a posted event. Command 5
 * or 7 must run before command 9 for its congestion check to apply. findCongestionIndex uses the
 * cursor snapshot that command 1 copies.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AudioSyncTask;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.data.serverproxy.impl.TrafficListener;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.datatypes.traffic.TrafficSegment;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.TurnArrowHelper;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.media.AudioPromptFactory;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.module.nav.RouteSource;
import com.fenvovel.module.nav.SearchResultListHolder;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.nav.Navigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Traffic controller
 * 
 */
final class TrafficModel extends TransactionHandler implements
        ProxyListener, TrafficCommandIds
{
    // request traffic summary
    private TrafficListener trafficSummaryRequest;

    // request route
    private RouteProxy rerouteRequest;
    /**
     * Set by command 7 (true, false) and command 5 (false, true); command 9 re-checks the segment
     * index only when command 5 ran last.
     */
    private boolean rerouteMode = false;
    private boolean rerouteRequested = false;
    /**
     * Cursor snapshot filled by copyFrom in command 1 and measured against in findCongestionIndex;
     * until then it is the cursor created with -1.
     */
    private RouteCursor routeHelper = null;

    // Create TrafficController instance
    TrafficModel()
    {
        // The track proxy is shared by the audio task and the reroute proxy, and each proxy is
        // given this model.
        ReadyCallback trackRequest = ServerProxyFactory.createTrackProxy(null,
                AppContext.getInstance().getConfig(), this);
        AudioSyncTask st = ServerProxyFactory.createAudioTask(
                TaskScheduler.getInstance(), trackRequest);
        trafficSummaryRequest = ServerProxyFactory.createAudioProxy(null,
                AppContext.getInstance().getConfig(), this, true, true, st);
        routeHelper = NavFactory.createCursor(-1);
        // request route data
        rerouteRequest = ServerProxyFactory.createRouteWithCallback(null,
                AppContext.getInstance().getConfig(), this, trackRequest);
        // Route results from the reroute proxy are also handed to the shared search-result list
        // holder.
        rerouteRequest.setListener(SearchResultListHolder.getInstance());
    }

    /**
     * Get the configured preference value at index 0
     */
    private static int getConfiguredThreshold()
    {
        MiscDao misc = MiscDao.getInstance();
        // Setting 0 is passed as the numeric option in the reroute and destination requests below.
        return misc.getSettings().getInt(0);
    }

    /**
     * Find index of traffic incident arrays which corresponds to route
     * congestion point
     */
    private int findCongestionIndex()
    {
        // Get current position
        RouteSource route = (RouteSource) getValue(MvcConstants.ROUTE_SOURCE);
        // With no route source or no route cursor, the current position counts as 0, the start of
        // the list.
        int curPos = 0;
        if (route == null)
        {
            curPos = 0;
        } else
        {
            RouteCursor rt = route.getRoute();
            if (rt != null)
            {
                int segIdx = rt.getLinkIndex();
                curPos = routeHelper.distanceToLink(segIdx, 10000);
            }
        }
        // Get congestion position
        int congestPos = 0;

        TrafficSegment[] alertSegList = (TrafficSegment[]) getValue(TRAFFIC_SEGMENT_LIST);
        // Returns the first segment whose cumulative end passes the current position: lengths 500,
        // 300 and 400 with position 600 give index 1. If none passes, 0 is returned. Callers check
        // the list for null first.
        for (int i = 0; i < alertSegList.length; i++)
        {
            TrafficSegment as = alertSegList[i];
            if (as == null)
            {
                continue;
            }
            congestPos += as.getLength();
            if (congestPos > curPos)
            {
                return i;
            }
        }
        return 0;
    }

    private void showMessage(String s)
    {
        // An empty or null message is replaced by the localized string 30048 before the error
        // event is posted.
        if (s == null || s.length() == 0)
        {
            s = ResourceManager.getInstance().getStringSource().getString(30048,
                    "nav");
        }
        putValue(ERROR_MESSAGE, s);
        postModelEvent(2001001);
    }

    @Override
    protected final void handleCommand(int commandId)
    {
        switch (commandId)
        {
        case 1:
        {
            int incidentID = getInt(TRAFFIC_INCIDENT_ID);
            RouteSource route = (RouteSource) getValue(MvcConstants.ROUTE_SOURCE);
            RouteCursor r = null;
            int segIdx = 0;
            int linkIdx = 0;
            // Position comes from the route source, falling back to the current navigation fix;
            // with neither, indices 0 are sent.
            if (route != null)
            {
                r = route.getRoute();
            } else
            {
                r = Navigation.getInstance().getCurrentFix();
            }
            if (r != null)
            {
                segIdx = r.getSegmentIndex();
                linkIdx = r.getLinkIndex();
                // The snapshot taken here is what later congestion checks measure from.
                routeHelper.copyFrom(r);
            }
            trafficSummaryRequest.requestIncidents(incidentID, segIdx, linkIdx,
                    null);
        }
            break;

        case 5:
        {
            // get current route
            RouteSource route = (RouteSource) getValue(MvcConstants.ROUTE_SOURCE);
            RouteCursor r = null;
            if (route != null)
            {
                r = route.getRoute();
            } else
            {
                r = Navigation.getInstance().getCurrentFix();
            }
            rerouteMode = false;
            rerouteRequested = true;
            // request route with detour list
            int index = getInt(SELECTED_SEGMENT_INDEX);
            TrafficSegment[] detailList = (TrafficSegment[]) getValue(TRAFFIC_SEGMENT_LIST);
            if (detailList == null)
            {
                putValue(ERROR_MESSAGE, ResourceManager.getInstance()
                        .getStringSource().getString(30048, "nav"));
                postModelEvent(2001001);
                break;
            }
            // Only segments past the congestion point can be rerouted around: with a congestion
            // index of 1, indices 0 and 1 are rejected and 2 is accepted.
            if (index < 0 || index >= detailList.length
                    || index <= findCongestionIndex())
            {
                putValue(ERROR_MESSAGE, ResourceManager.getInstance()
                        .getStringSource().getString(30048, "nav"));
                postModelEvent(2001001);
                break;
            }
            String[] names = detailList[index].getTmcIds();
            // A static route is requested by segment identifiers alone; a live route starts from
            // recent GPS fixes unless a route address is in use, in which case it goes to that
            // address.
            if (getBoolean(IS_STATIC_ROUTE, false))
            {
                rerouteRequest.requestRouteByNames(names, 0L);
            } else
            {
                if (route != null)
                {
                    route.refresh();
                }
                if (!getBoolean(USE_ROUTE_ADDRESS, false))
                {
                    // create GPS Array
                    GpsLocation[] locArray = new GpsLocation[5];
                    for (int i = 0; i < 5; i++)
                    {
                        locArray[i] = new GpsLocation("");
                    }
                    int count = LocationService.getInstance().getLocations(
                            locArray, 5, 3);
                    rerouteRequest.startNavigationWithNames(r, names, locArray,
                            count, getConfiguredThreshold(),
                            locArray[0].getSpeed());
                } else
                {
                    Address des = (Address) getValue(MvcConstants.ROUTE_ADDRESS);
                    ParsedAddress destination = null;
                    if (des != null)
                    {
                        destination = des.getComponents();
                    }
                    rerouteRequest.requestRouteToAddress(names, destination,
                            getConfiguredThreshold());
                }
            }
        }
            break;
        case 7:
        {
            RouteSource route = (RouteSource) getValue(MvcConstants.ROUTE_SOURCE);
            // Unlike command 5, no segment is chosen, the cursor falls back to the current fix,
            // and cached locations are used.
            rerouteMode = true;
            rerouteRequested = false;
            // get current route
            if (route != null)
            {
                route.refresh();
            }
            if (getBoolean(IS_STATIC_ROUTE, false))
            {
                rerouteRequest.setRouteId(0L);
            } else if (!getBoolean(USE_ROUTE_ADDRESS, false))
            {
                GpsLocation[] locArray = new GpsLocation[5];
                for (int i = 0; i < 5; i++)
                {
                    locArray[i] = new GpsLocation("");
                }
                int count = LocationService.getInstance()
                        .getCachedLocations(locArray, 5);
                rerouteRequest.startNavigationWithRoute(route != null ? route.getRoute()
                        : Navigation.getInstance().getCurrentFix(),
                        locArray, count, getConfiguredThreshold(),
                        locArray[0].getSpeed());
            } else
            {
                Address des = (Address) getValue(MvcConstants.ROUTE_ADDRESS);
                ParsedAddress destination = null;
                if (des != null)
                {
                    destination = des.getComponents();
                }
                rerouteRequest.addDestination(destination,
                        getConfiguredThreshold());
            }
        }
            break;
        case 9:
        {
            // The congestion check runs only after command 5. AVOID_ADDRESS is then read without a
            // null check, so it must be set before this command.
            if (!rerouteMode && rerouteRequested)
            {
                int index = getInt(SELECTED_SEGMENT_INDEX);
                TrafficSegment[] detailList = (TrafficSegment[]) getValue(TRAFFIC_SEGMENT_LIST);
                if (detailList != null && index >= 0 && index < detailList.length
                        && index <= findCongestionIndex())
                {
                    putValue(ERROR_MESSAGE, ResourceManager.getInstance()
                            .getStringSource().getString(30048, "nav"));
                    postModelEvent(2001001);
                    break;
                }
            }
            // request route with avoid list
            Address des = (Address) getValue(MvcConstants.AVOID_ADDRESS);
            ParsedAddress avoidPoint = des.getComponents();
            rerouteRequest.addWaypoint(avoidPoint, 0);
        }
            break;

        case 12:
        {
            // check status
            if (MediaAudioManager.getInstance().getPlayer().isPlaying())
            {
                // A request while audio is already playing is ignored rather than queued.
                break;
            }
            int index = getInt(SELECTED_SEGMENT_INDEX);
            TrafficSegment[] detailList = (TrafficSegment[]) getValue(TRAFFIC_SEGMENT_LIST);
            if (detailList == null || index < 0 || index >= detailList.length)
            {
                break;
            }
            TrafficSegment ts = detailList[index];
            if (ts == null || ts.getIncidents() == null
                    || ts.getIncidents().length <= 0)
            {
                // A segment with no incidents plays server audio 60 and marks audio as playing,
                // unless the current state is 22002.
                if (currentState != 22002)
                {

                    MediaAudioManager.getInstance().playServerAudio(60);

                    putBoolean(AUDIO_PLAYING, true);
                }
                break;
            }
            for (int i = 0; i < ts.getIncidents().length; i++)
            {
                if (ts.getIncidents()[i] == null)
                {
                    continue;
                }
                TrafficEvent oneAlert = ts.getIncidents()[i];
                // The segment's length is what is passed as the first argument to
                // createTrafficPrompts.
                int delayTime = ts.getLength();
                AudioData ag = oneAlert.getStreetAudio();
                // Check audio data is ready ?
                boolean audioReady = false;
                // An incident is played only if its street audio has children and every child
                // prompt has inline data or saved bytes for its id; children without a prompt do
                // not block it.
                if (ag != null && ag.getChildCount() != 0)
                {
                    audioReady = true;
                    for (int j = 0; j < ag.getChildCount(); j++)
                    {
                        AudioData smallGroup = ag.getChild(j);
                        if (smallGroup.getPrompt() != null)
                        {
                            int id = smallGroup.getPrompt().getId();
                            if (smallGroup.getPrompt().getData() == null
                                    && ServerProxy.getInstance().getSavedDao()
                                            .getAudioBytes(id) == null)
                            {
                                audioReady = false;
                                break;
                            }
                        }
                    }
                }
                if (!audioReady)
                {
                    continue;
                }
                AudioPrompt[] prompt = AudioPromptFactory.createTrafficPrompts(
                        delayTime, oneAlert.getType(),
                        oneAlert.getStreetAudio(), oneAlert.getLocationAudio(),
                        oneAlert.getLaneClosed());
                // play is called once for each ready incident, all on the TRAFFIC_AUDIO channel
                // that onDeactivate stops.
                MediaAudioManager.getInstance().getPlayer().play("TRAFFIC_AUDIO", prompt, null,
                        -1, null);
                putBoolean(AUDIO_PLAYING, true);
            }
        }
            break;
        case 17:
        {
            int index = getInt(SELECTED_SEGMENT_INDEX);
            TrafficSegment[] detailList = (TrafficSegment[]) getValue(TRAFFIC_SEGMENT_LIST);
            // The list is read without a null check, so TRAFFIC_SEGMENT_LIST must be set before
            // this command.
            if (index >= 0 && index < detailList.length)
            {
                TrafficSegment selected = detailList[index];
                putValue(SELECTED_SEGMENT, selected);
                // distance from the first segment to the start of the selected one
                int segmentStart = 0;
                for (int i = 0; i < index; i++)
                {
                    if (detailList[i] != null)
                    {
                        segmentStart += detailList[i].getLength();
                    }
                }
                boolean ahead;
                if (index != 0)
                {
                    // distance already driven on the current route
                    RouteSource route = (RouteSource) getValue(MvcConstants.ROUTE_SOURCE);
                    int travelled = 0;
                    if (route != null)
                    {
                        RouteCursor r = route.getRoute();
                        if (r != null)
                        {
                            Route currentRoute = RouteManager.getInstance()
                                    .findRoute(r.getRouteId());
                            if (currentRoute != null)
                            {
                                // Distance travelled is the lengths of route segments up to and
                                // including the current one, less what remains of it: segments 400
                                // and 600 at index 1 with 250 left give 750.
                                int total = 0;
                                for (int i = 0; i <= r.getSegmentIndex(); i++)
                                {
                                    total += currentRoute.getSegments()[i].getLength();
                                }
                                travelled = r.getDistanceToSegmentEnd() > 0 ? total
                                        - r.getDistanceToSegmentEnd() : total;
                            }
                        }
                    }
                    // The selected segment is ahead only if its start lies beyond the distance
                    // travelled; segment 0 is never ahead.
                    ahead = segmentStart > travelled;
                } else
                {
                    ahead = false;
                }
                putBoolean(SEGMENT_AHEAD, ahead);
                postModelEvent(2023015);
                break;
            }
            // An out-of-range index posts the failure event instead of 2023015.
            postModelEvent(2023016);
        }
            break;

        default:
        {
        }
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest pr, String locale)
    {
        // Replies are told apart by the request's own locale string, not the locale parameter.
        String id = pr.getLocale();
        if ("Traffic_Summary".equals(id))
        {
            int delayTime = trafficSummaryRequest.getIncidentCount();
            TrafficSegment[] segList = trafficSummaryRequest.getIncidentArray();
            // traffic event count
            int segCount = 0;
            // Counts the events that are not traffic alerts across all segments; each list entry
            // is dereferenced, so it must be non-null.
            for (int i = 0; i < segList.length; i++)
            {
                TrafficEvent[] event = segList[i].getIncidents();
                if (event != null && event.length > 0)
                {
                    for (int j = 0; j < event.length; j++)
                    {
                        if (!TrafficAlertInfo.isTrafficAlert(event[j]))
                        {
                            segCount++;
                        }
                    }
                }
            }
            putValue(TRAFFIC_SEGMENT_LIST, segList);
            putInt(TRAFFIC_EVENT_COUNT, segCount);
            putInt(TRAFFIC_DELAY_TIME, delayTime);
            postModelEvent(2023001);
        } else if ("Traffic_Selected_Reroute".equals(id))
        {
            int status = rerouteRequest.getStatus2();
            // Status 1 posts 2023017 when a route address is used and 2023012 otherwise; any other
            // status shows the reply message.
            switch (status)
            {
            case 1:
            {
                if (getBooleanValue(USE_ROUTE_ADDRESS))
                {
                    postModelEvent(2023017);
                } else
                {
                    postModelEvent(2023012);
                }
            }
                break;
            default:
            {
                showMessage(pr.getMessage());
            }
                break;
            }

        } else if ("Traffic_Avoid_Selected_Seg_Deci_Reroute".equals(id)
                || "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute".equals(id)
                || "Traffic_Min_Delay_Deci_Reroute".equals(id)
                || "Traffic_Static_Min_Delay_Deci_Reroute".equals(id))

        {
            // All four reroute replies share this handling: status 17 stores the routes with their
            // ids, lengths and times before posting 2023004, and anything else shows the message.
            switch (rerouteRequest.getStatus2())
            {
            case 17:
            {
                Route[] routeList = rerouteRequest.getRoutes();
                putValue(KEY_ROUTES, routeList);
                int[] routeIds = rerouteRequest.getRouteIds();
                putValue(REROUTE_ROUTE_IDS, routeIds);
                int[] routeLengths = rerouteRequest.getRouteLengths();
                putValue(REROUTE_ROUTE_LENGTHS, routeLengths);
                int[] routeTimes = rerouteRequest.getRouteTimes();
                putValue(REROUTE_ROUTE_TIMES, routeTimes);
                postModelEvent(2023004);
                break;
            }
            default:
            {
                showMessage(pr.getMessage());
            }
                break;
            }

        }

    }

    @Override
    protected final void onActivate(boolean newScreen)
    {
        // The map controller is paused while the traffic screens are active and resumed in
        // onDeactivate.
        CitizenMapController.getInstance().pause();
    }

    @Override
    protected final void onDeactivate()
    {
        // Deactivation also resets the turn arrow state and stops the TRAFFIC_AUDIO channel
        // started by command 12.
        CitizenMapController.getInstance().resume();
        // Reset arrow state
        TurnArrowHelper.resetArrowState();
        // stop traffic audio
        MediaAudioManager.getInstance().getPlayer().stop("TRAFFIC_AUDIO");
    }

}
