/*
 * Integer keys under which the route planning views store values in the MVC context and read them
 * back. Examples are the route arrays, the selected indices and the route type that
 * RouteDisplayTask reads. The keys are boxed through BoxingCache from the numbers 24001 to 24040,
 * with 24006 left undefined. A new key needs a number no other key here uses, since two keys with
 * the same number would address the same context value.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface RoutePlanningKeys extends MvcConstants
{
    /**
     * Index of the selected entry in the ROUTES_KEY array; RouteDisplayTask draws that route bold
     * and moves it first in the draw order.
     */
    public static final Integer SELECTED_ROUTE_KEY = BoxingCache.valueOf(24001);
    /**
     * Holds a Route[] that RouteDisplayTask reads when ROUTE_TYPE_KEY is 0; a null or empty value
     * clears the drawn routes.
     */
    public static final Integer ROUTES_KEY = BoxingCache.valueOf(24002);
    public static final Integer ROUTE_IDS_KEY = BoxingCache.valueOf(24003);
    public static final Integer ROUTE_LENGTHS_KEY = BoxingCache.valueOf(24004);
    public static final Integer ROUTE_TIMES_KEY = BoxingCache.valueOf(24005);
    public static final Integer ROUTE_LABELS_KEY = BoxingCache.valueOf(24007);
    public static final Integer ROUTE_NAMES_KEY = BoxingCache.valueOf(24008);
    public static final Integer ROUTE_DISTANCE_TEXTS_KEY = BoxingCache.valueOf(24009);
    public static final Integer ROUTE_TIME_TEXTS_KEY = BoxingCache.valueOf(24010);
    public static final Integer ROUTE_FLAG_KEY = BoxingCache.valueOf(24011);
    /**
     * 0 selects the car routes under ROUTES_KEY; any other value selects BUS_ROUTES_KEY.
     */
    public static final Integer ROUTE_TYPE_KEY = BoxingCache.valueOf(24012);
    public static final Integer ROUTES_READY_KEY = BoxingCache.valueOf(24013);
    /**
     * Holds a BusInfo[] whose stops' points RouteDisplayTask draws as one segment per stop.
     */
    public static final Integer BUS_ROUTES_KEY = BoxingCache.valueOf(24014);
    public static final Integer ROUTE_CHANGED_KEY = BoxingCache.valueOf(24015);
    public static final Integer IS_CURRENT_LOCATION_KEY = BoxingCache.valueOf(24016);
    /**
     * Index of the selected entry in the BUS_ROUTES_KEY array, used like SELECTED_ROUTE_KEY.
     */
    public static final Integer SELECTED_BUS_KEY = BoxingCache.valueOf(24017);
    public static final Integer ROUTE_PREFERENCE_KEY = BoxingCache.valueOf(24018);
    public static final Integer ROUTE_PENDING_KEY = BoxingCache.valueOf(24019);
    public static final Integer USE_GENERIC_AUDIO_KEY = BoxingCache.valueOf(24020);
    public static final Integer AUDIO_QUEUE_KEY = BoxingCache.valueOf(24021);
    public static final Integer ORIGIN_SELECTED_KEY = BoxingCache.valueOf(24022);
    public static final Integer SELECTED_STOP_KEY = BoxingCache.valueOf(24023);
    public static final Integer routeInProgressKey = BoxingCache.valueOf(24024);
    public static final Integer routeDetailKey = BoxingCache.valueOf(24025);

    // Flags and saved stops of the route planning model, 24026 on.
    public static final Integer routeSummaryKey = BoxingCache.valueOf(24026);
    public static final Integer routePanelKey = BoxingCache.valueOf(24027);
    public static final Integer upsellKey = BoxingCache.valueOf(24028);
    public static final Integer resetRouteTypeKey = BoxingCache.valueOf(24029);
    public static final Integer savedOriginKey = BoxingCache.valueOf(24030);
    public static final Integer savedDestinationKey = BoxingCache.valueOf(24031);
    public static final Integer showConfirmationKey = BoxingCache.valueOf(24032);
    public static final Integer ROUTE_OPTION_KEY = BoxingCache.valueOf(24033);
    public static final Integer alertMessageKey = BoxingCache.valueOf(24034);

    // Flags of the route planning pages, 24035 on.
    public static final Integer ROUTE_DIRTY_KEY = BoxingCache.valueOf(24035);
    public static final Integer MAP_PENDING_KEY = BoxingCache.valueOf(24036);
    public static final Integer SHOW_HINT_KEY = BoxingCache.valueOf(24037);
    public static final Integer ROUTE_MODIFIED_KEY = BoxingCache.valueOf(24038);
    public static final Integer ROUTE_RESET_KEY = BoxingCache.valueOf(24039);
    public static final Integer ALERT_SHOWN_KEY = BoxingCache.valueOf(24040);
}
