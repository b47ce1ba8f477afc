/*
 * Routes app-wide events, such as entering a page, starting a search around a place, login or
 * lifecycle changes, to one concrete subclass chosen at run time. init loads that subclass by
 * class name through reflection, stores it in a shared static field and calls its _init with the
 * Android context. Each public static method then forwards to the matching abstract hook, and does
 * nothing while no instance exists, so calls made before init, or after an init that failed, are
 * silently dropped. init must therefore run before any event is expected to reach the subclass.
 */
package com.fenvovel.app;

import android.content.Context;

public abstract class AppDispatcher {
    protected static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Event names shared with subclasses through protected access; this class itself never reads
     * them, so editing a string value changes only what subclasses send or compare, while renaming
     * a field breaks any subclass that refers to it.
     */
    protected static final String ENTER_MAP_MAIN = "ENTER_MAP_MAIN";

    protected static final String ENTER_NAV_MAIN = "ENTER_NAV_MAIN";

    protected static final String TOTAL_TIME = "TOTAL_TIME";

    protected static final String ENTER_CAR_PAGE = "ENTER_CAR_PAGE";

    protected static final String SIGN_UP = "SIGN_UP";

    protected static final String LOGIN = "LOGIN";

    protected static final String ENTER_PURCHASE_PAGE = "ENTER_PURCHASE_PAGE";

    protected static final String ENTER_SUBSCRIBE_PAGE = "ENTER_SUBSCRIBE_PAGE";

    protected static final String ENTER_ONE_BOX_SEARCH = "ENTER_ONE_BOX_SEARCH";

    protected static final String GO_HOME = "GO_HOME";

    protected static final String GO_TO_COMPANY = "GO_TO_CAMPANY";

    protected static final String ENTER_RECENT = "ENTER_RECENT";

    protected static final String ENTER_FAVOURITE = "ENTER_FAVOURITE";

    protected static final String ENTER_POI_DETAILS = "ENTER_POI_DETAILS";

    protected static final String ENTER_ROUTE_CONFIRM = "ENTER_ROUTE_CONFIRM";

    protected static final String ENTER_GPS_NAVIGATION = "ENTER_GPS_NAVIGATION";

    protected static final String ENTER_WEATHER = "ENTER_WEATHER";

    protected static final String ENTER_TRAFFIC_VIOLATION = "ENTER_TRAFFIC_VIOLATION";

    protected static final String ENTER_SATELLITE_MAP = "ENTER_SATELLITE_MAP";

    protected static final String ENTER_BUS_ROUTE = "ENTER_BUS_ROUTE";

    protected static final String ENTER_MORE_PAGE = "ENTER_MORE_PAGE";

    protected static final String ENTER_SHOW_TRAFFIC_ON_MAP = "ENTER_SHOW_TRAFFIC_ON_MAP";

    protected static final String ENTER_EXIT_APP = "ENTER_EXIT_APP";

    protected static final String ENTER_SETTING_PAGE = "ENTER_SETTING_PAGE";

    protected static final String ENTER_ROUTE_SETTING = "ENTER_ROUTE_SETTING";

    protected static final String ENTER_OFFLINE_MAP_FROM_SETTING = "ENTER_OFFINE_MAP_FROM_SETTING";

    protected static final String ENTER_FEEDBACK_PAGE = "ENTER_FEEDBACK_PAGE";

    protected static final String ENTER_SETTING_HELP = "ENTER_SETTING_HELP";

    protected static final String ENTER_SHARING_PAGE = "ENTER_SHARING_PAGE";

    protected static final String ENTER_COMPANY_SETTING = "ENTER_COMPANY_SETTING";

    protected static final String ENTER_HOME_SETTING = "ENTER_HOME_SETTING";

    protected static final String ENTER_AROUND_SEARCH = "ENTER_AROUND_SEARCH";

    protected static final String ENTER_TRAFFIC_EYE = "ENTER_TRAFFIC_EYE";

    protected static final String ENTER_ONE_KEY_CALL = "ENTER_ONE_KEY_CALL";

    protected static final String NAVIGATE_OVER = "NAVIGATE_OVER";

    protected static final String ENTER_ROUTE_PAGE_ON_NAVIGATION = "ENTER_ROUTE_PAGE_ON_NAVIGATION";

    protected static final String ENTER_RECOMMEND_FRIENDS = "ENTER_RECOMMEND_FRIENDS";

    protected static final String NAVIGATE_OVER_TO_2D_MAP = "NAVIGATE_OVER_TO_2D_MAP";

    protected static final String ENTER_CONTACT_CS = "ENTER_CONTACT_CS";

    protected static final String ENTER_ANNOUNCEMENT = "ENTER_ANNOUNCEMENT";

    protected static final String ENTER_OFFLINE_MAP_FROM_BROWSER = "ENTER_OFFINE_MAP_FROM_BROWSER";

    protected static final String ENTER_CITY_SEARCH = "ENTER_CITY_SEARCH";

    protected static final String DO_RGC_REQUEST = "DO_RGC_REQUEST";

    /**
     * The SEARCH_AROUND_* names line up with the search_around_* static methods below, but those
     * methods take no parameter and pass none of these strings, so the strings reach nothing
     * unless a subclass uses them.
     */
    protected static final String SEARCH_AROUND_PARKING = "SEARCH_AROUND_PARKING";

    protected static final String SEARCH_AROUND_LODGING = "SEARCH_AROUND_LODGING";

    protected static final String SEARCH_AROUND_TRAFFIC = "SEARCH_AROUND_TRAFFIC";

    protected static final String SEARCH_AROUND_CINEMA = "SEARCH_AROUND_CINEMA";

    protected static final String SEARCH_AROUND_DINING = "SEARCH_AROUND_DINING";

    protected static final String SEARCH_AROUND_SHOPPING = "SEARCH_AROUND_SHOPPING";

    protected static final String SEARCH_AROUND_ATTRACTIONS = "SEARCH_AROUND_ATTRACTIONS";

    protected static final String SEARCH_AROUND_CMCC = "SEARCH_AROUND_CMCC";

    protected static final String SEARCH_AROUND_CMCC_WLAN = "SEARCH_AROUND_CMCC_WLAN";

    protected static final String SEARCH_AROUND_ATM = "SEARCH_AROUND_ATM";

    protected static final String SEARCH_AROUND_GAS_STATION = "SEARCH_AROUND_GAS_STATION";

    protected static final String SEARCH_AROUND_MORE = "SEARCH_AROUND_MORE";
    
    /**
     * One flag for the whole program, shared by every subclass because it is static; it starts
     * false and no method in this class changes it.
     */
    protected static boolean enable = false;
    
    /**
     * The single dispatcher: null until init succeeds and reset to null when init fails; every
     * static entry point checks it before forwarding.
     */
    protected static AppDispatcher instance = null;
    
    /**
     * Creates the dispatcher from the given class name by reflection and
     * initializes it with the android context of the store.
     */
    public static synchronized void init(String className, com.fenvovel.persistent.StoreContext context) {
        // After one successful init, later calls return at once, even with a different class name
        // or context; synchronized keeps two concurrent first calls from each creating a
        // dispatcher.
        if (instance == null) {
            try {
                // className must be a fully qualified name visible to this class's loader, naming
                // a concrete subclass with a no-arg constructor that AppDispatcher can reach; an
                // abstract class gives InstantiationException and a non-subclass gives
                // ClassCastException, both caught below. A null store throws NullPointerException
                // at context.getContext(), which ends the same way.
                instance = (AppDispatcher) Class.forName(className).newInstance();
                // instance is assigned before _init runs, so the hooks that _init calls reach it;
                // if _init throws, it is cleared below and a later init call can create it again.
                instance._init(context.getContext());
            }
            catch (Exception e) {
                // Any failure (class not found, no public no-arg constructor, not a subclass of
                // AppDispatcher, an _init that throws) is only printed. instance then is null and
                // every static entry point below does nothing until a later init succeeds.
                instance = null;
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The only abstract method that is protected and has no static wrapper, so it is reached only
     * by subclass or same-package code calling it on an instance.
     */
    protected abstract void _check();
    
    /**
     * Forwards a resume notice; while instance is null, as before init, the call is dropped and
     * _onResume never runs.
     */
    public static void onResume() {
        if (instance != null) {
            instance._onResume();
        }
    }
    
    /**
     * Paired with onResume, and both are dropped while instance is null, so if init runs between
     * them a subclass can see a pause without having seen the matching resume.
     */
    public static void onPause() {
        if (instance != null) {
            instance._onPause();
        }
    }
    
    /**
     * Every static method from here on keeps the same shape: check instance, then call its hook.
     * The wrappers catch nothing, so an exception from a hook propagates to the caller, and the
     * hook runs on the caller's thread.
     */
    public static void enterMapMain() {
        if(instance != null) {
            instance._enterMapMain();
        }
    }
    
    public static void enterNavMain() {
        if(instance != null) {
            instance._enterNavMain();
        }
    }
    
    /**
     * Name spellings vary between camelCase and underscores, but each hook carries its wrapper's
     * exact name plus a leading underscore; keep that pairing when adding or renaming one.
     */
    public static void enter_recommend_friends() {
        if(instance != null) {
            instance._enter_recommend_friends();
        }
    }
    public static void enter_subscribe_page() {
        if(instance != null) {
            instance._enter_subscribe_page();
        }
    }
    public static void enter_purchase_page() {
        if(instance != null) {
            instance._enter_purchase_page();
        }
    }
    public static void enter_bus_route() {
        if(instance != null) {
            instance._enter_bus_route();
        }
    }
    public static void enter_offline_map_from_browser() {
        if(instance != null) {
            instance._enter_offline_map_from_browser();
        }
    }
    public static void enter_announcement() {
        if(instance != null) {
            instance._enter_announcement();
        }
    }
    /**
     * Separate from navigate_over below; each reaches its own hook and neither calls the other.
     */
    public static void navigate_over_to_2d_map() {
        if(instance != null) {
            instance._navigate_over_to_2d_map();
        }
    }
    public static void enter_route_confirm() {
        if(instance != null) {
            instance._enter_route_confirm();
        }
    }
    public static void enter_offline_map_from_setting() {
        if(instance != null) {
            instance._enter_offline_map_from_setting();
        }
    }
    public static void enter_setting_page() {
        if(instance != null) {
            instance._enter_setting_page();
        }
    }
    public static void enter_sharing_page() {
        if(instance != null) {
            instance._enter_sharing_page();
        }
    }
    public static void enter_feedback_page() {
        if(instance != null) {
            instance._enter_feedback_page();
        }
    }
    public static void enter_route_page_on_navigation() {
        if(instance != null) {
            instance._enter_route_page_on_navigation();
        }
    }
    public static void enterOneBoxSearch() {
        if(instance != null) {
            instance._enterOneBoxSearch();
        }
    }
    public static void go_home() {
        if(instance != null) {
            instance._go_home();
        }
    }
    public static void go_to_company() {
        if(instance != null) {
            instance._go_to_company();
        }
    }
    public static void enterFavourite() {
        if(instance != null) {
            instance._enterFavourite();
        }
    }
    public static void enterOneKeyCall() {
        if(instance != null) {
            instance._enterOneKeyCall();
        }
    }
    public static void enter_satellite_map() {
        if(instance != null) {
            instance._enter_satellite_map();
        }
    }
    public static void enter_setting_help() {
        if(instance != null) {
            instance._enter_setting_help();
        }
    }
    public static void enterRecent() {
        if(instance != null) {
            instance._enterRecent();
        }
    }
    public static void enter_car_page() {
        if(instance != null) {
            instance._enter_car_page();
        }
    }
    public static void enter_more_page() {
        if(instance != null) {
            instance._enter_more_page();
        }
    }
    public static void enter_poi_details() {
        if(instance != null) {
            instance._enter_poi_details();
        }
    }
    public static void enterHomeSetting() {
        if(instance != null) {
            instance._enterHomeSetting();
        }
    }
    public static void enter_route_setting() {
        if(instance != null) {
            instance._enter_route_setting();
        }
    }
    /**
     * Only forwards to the subclass hook; it has no link to WlanAuthenPortal.login, which is a
     * separate static entry point.
     */
    public static void login() {
        if(instance != null) {
            instance._login();
        }
    }
    public static void enter_exit_app() {
        if(instance != null) {
            instance._enter_exit_app();
        }
    }
    public static void enter_around_search() {
        if(instance != null) {
            instance._enter_around_search();
        }
    }
    public static void enter_weather() {
        if(instance != null) {
            instance._enter_weather();
        }
    }
    public static void enterCitySearch() {
        if(instance != null) {
            instance._enterCitySearch();
        }
    }
    public static void enter_traffic_eye() {
        if(instance != null) {
            instance._enter_traffic_eye();
        }
    }
    public static void sign_up() {
        if(instance != null) {
            instance._sign_up(); 
        }
    }
    public static void enter_traffic_violation() {
        if(instance != null) {
            instance._enter_traffic_violation();
        }
    }
    public static void do_rgc_request() {
        if(instance != null) {
            instance._do_rgc_request();
        }
    }
    public static void enter_show_traffic_on_map() {
        if(instance != null) {
            instance._enter_show_traffic_on_map();
        }
    }
    public static void enter_gps_navigation() {
        if(instance != null) {
            instance._enter_gps_navigation();
        }
    }
    public static void enterContactCs() {
        if(instance != null) {
            instance._enterContactCs();
        }
    }
    public static void enterCompanySetting() {
        if(instance != null) {
            instance._enterCompanySetting();
        }
    }
    /**
     * The search wrappers are ordered differently from the constants and the hooks, which has no
     * effect since each one names its hook directly.
     */
    public static void search_around_parking() {
        if(instance != null) {
            instance._search_around_parking();
        }
    }
    public static void search_around_lodging() {
        if(instance != null) {
            instance._search_around_lodging();
        }
    }
    public static void search_around_cinema() {
        if(instance != null) {
            instance._search_around_cinema();
        }
    }
    public static void search_around_dining() {
        if(instance != null) {
            instance._search_around_dining();
        }
    }
    public static void search_around_shopping() {
        if(instance != null) {
            instance._search_around_shopping();
        }
    }
    public static void search_around_attractions() {
        if(instance != null) {
            instance._search_around_attractions();
        }
    }
    public static void search_around_cmcc_wlan() {
        if(instance != null) {
            instance._search_around_cmcc_wlan();
        }
    }
    public static void search_around_cmcc() {
        if(instance != null) {
            instance._search_around_cmcc();
        }
    }
    public static void search_around_atm() {
        if(instance != null) {
            instance._search_around_atm();
        }
    }
    public static void search_around_gas_station() {
        if(instance != null) {
            instance._search_around_gas_station();
        }
    }
    public static void search_around_more() {
        if(instance != null) {
            instance._search_around_more();
        }
    }
    public static void search_around_traffic() {
        if(instance != null) {
            instance._search_around_traffic();
        }
    }
    /**
     * Last wrapper; a new event needs a wrapper like this plus an abstract hook below, and every
     * concrete subclass must then implement that hook to compile.
     */
    public static void navigate_over() {
        if(instance != null) {
            instance._navigate_over();
        }
    }
    /**
     * Called by init once on each newly created instance, after instance is set, with the Android
     * Context taken from the StoreContext.
     */
    public abstract void _init(Context context);
    public abstract void _enterMapMain();
    public abstract void _enterNavMain();
    public abstract void _enter_recommend_friends();
    public abstract void _enter_subscribe_page();
    public abstract void _enter_purchase_page();
    public abstract void _enter_bus_route();
    public abstract void _enter_offline_map_from_browser();
    public abstract void _enter_announcement();
    public abstract void _navigate_over_to_2d_map();
    public abstract void _enter_offline_map_from_setting();
    public abstract void _enter_setting_page();
    public abstract void _enter_sharing_page();
    public abstract void _enter_feedback_page();
    public abstract void _enter_route_page_on_navigation();

    /**
     * Public like the other hooks, though the static methods above are the path this class
     * provides to reach them.
     */
    public abstract void _onResume();
    public abstract void _onPause();
    
    public abstract void _sign_up();
    
    public abstract void _login();
    
    public abstract void _do_rgc_request();
    
    public abstract void _navigate_over();
    
    public abstract void _enterOneBoxSearch();
    
    public abstract void _go_home();
    
    public abstract void _go_to_company();
    
    public abstract void _enterRecent();
    
    public abstract void _enterFavourite();
    
    public abstract void _enter_poi_details();
    
    public abstract void _enter_route_confirm();
    
    public abstract void _enter_gps_navigation();

    public abstract void _enter_weather();
    
    public abstract void _enter_traffic_violation();
    
    public abstract void _enter_satellite_map();
    
    public abstract void _enter_setting_help();
    
    public abstract void _enter_car_page();
    
    public abstract void _enter_more_page();
    
    public abstract void _enter_show_traffic_on_map();
    
    public abstract void _enter_exit_app();
    
    public abstract void _enterHomeSetting();
    
    public abstract void _enterCompanySetting();
    
    public abstract void _enter_route_setting();
    
    public abstract void _enter_around_search();
    
    public abstract void _enter_traffic_eye();
    
    public abstract void _enterOneKeyCall();
    
    public abstract void _enterCitySearch();
    
    public abstract void _enterContactCs();
    
    /**
     * The search_around_* hooks take no arguments, so a subclass has to obtain any location or
     * category data by itself.
     */
    public abstract void _search_around_parking();
    
    public abstract void _search_around_lodging();
    
    public abstract void _search_around_cinema();
    
    public abstract void _search_around_dining();
    
    public abstract void _search_around_shopping();
    
    public abstract void _search_around_attractions();
    
    public abstract void _search_around_cmcc_wlan();
    
    public abstract void _search_around_cmcc();
    
    public abstract void _search_around_atm();
    
    public abstract void _search_around_gas_station();
    
    public abstract void _search_around_more();
    
    /**
     * Last hook; all of them return void and no wrapper looks at a result, so a subclass may leave
     * any hook empty.
     */
    public abstract void _search_around_traffic();
    
}
