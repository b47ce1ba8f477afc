/*
 * Drives a destination/ETA screen model. It finds the device location, loads home and work routes,
 * fetches map and traffic images and map tiles, and turns server results into model events for the
 * view. Commands arrive through handleCommand, which starts location requests or server proxies.
 * Their answers come back through onLocations, onTransactionResult, onImageLoaded and
 * onImageUpdated, which write model values and post events. The map center is kept in the model
 * under KEY_CENTER_Y and KEY_CENTER_X, and is mirrored into the shared recent cache along with the
 * last map and traffic images and fetched tiles, so a later refresh can compare positions and
 * reuse images. Failed requests of several proxy types are handled here and never reach the base
 * class error handling.
 */
package com.fenvovel.module.destination;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.cache.Cache;
import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MapData;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.data.serverproxy.impl.CallinProxy;
import com.fenvovel.data.serverproxy.impl.NavigationStatusProxy;
import com.fenvovel.data.serverproxy.impl.RouteListSource;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.location.LocationBatchListener;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import java.util.Vector;

final class EtaPage extends BrowserSdkModel implements ServerListListener,
        TileQuery, MapImageListener, ScreenConstants, LocationBatchListener {
    static final float SCALE_FACTOR = 1f;

    /**
     * The search proxy started by startRequest; it is held so the previous one can be cleared
     * before a new one replaces it.
     */
    private NavigationStatusProxy request;

    /**
     * Pairs data.elementAt(i), the raw bytes, with keys.elementAt(i), a Long tile key, into
     * TileImage objects that share one scale. keys must hold at least data.size() Long entries,
     * and an empty data vector gives an empty result.
     */
    private static Vector wrapResults(Vector data, Vector keys, int scale) {
        Vector result = new Vector();
        for (int i = 0, size = data.size(); i < size; i++) {
            result.addElement(new TileImage(((Long) keys.elementAt(i))
                    .longValue(), scale, (byte[]) data.elementAt(i)));
        }
        return result;
    }

    /**
     * Synchronized together with getStoredPoint, so a reader never sees a latitude from one update
     * and a longitude from another.
     */
    private synchronized void saveLocation(int lat, int lng) {
        putValue(KEY_CENTER_Y, lat);
        putValue(KEY_CENTER_X, lng);
    }

    /**
     * Lets the task posting the feedback event reach the model event queue.
     */
    static void postEvent(EtaPage page, int event) {
        page.postModelEvent(event);
    }

    private void startRequest(long lat, long lng) {
        // Clears the earlier search proxy before replacing it, so at most one is held in request
        // at a time.
        if (request != null) {
            request.clear();
        }
        request = ServerProxyFactory.createSearchProxy(null,
                AppContext.getInstance().getConfig(), this);
        request.setRange(lat, lng);
    }

    // 3.281 converts the distance to feet; nearby means within 1000 feet
    private static boolean isNearby(double distance) {
        // Example: a distance of 300 gives 984.3 and is nearby, while 305 gives 1000.7 and is not.
        // A negative distance is never nearby.
        return distance >= 0 && 3.281 * distance <= 1000;
    }

    /**
     * A zero latitude or longitude counts as not set, so a null address or one missing either
     * coordinate is rejected.
     */
    protected static boolean isValidAddress(ParsedAddress parsed) {
        return parsed != null && parsed.getLatitude() != 0
                && parsed.getLongitude() != 0;
    }

    /**
     * Returns true when a network or transaction error of source should be forwarded to the base
     * class. The order of the instanceof checks matters: a source that is an AddressSearchListener
     * never reaches the later branches.
     */
    private boolean shouldPassError(ProxyRequest source) {
        if (source instanceof AddressSearchListener) {
            // With entry type 5, a failed address lookup falls back to the stored KEY_LOCATION as
            // the selected address and reports it like a success with event 2005013. For other
            // entry types the error is forwarded.
            if (getInt(KEY_ENTRY_TYPE) == 5) {
                Address address = new Address();
                ParsedAddress parsed = new ParsedAddress();
                GpsLocation loc = (GpsLocation) getValue(KEY_LOCATION);
                parsed.setLatitude(loc.getLatitude());
                parsed.setLongitude(loc.getLongitude());
                parsed.setSourceType((byte) 6);
                address.setComponents(parsed);
                putValue(KEY_SELECTED_ADDRESS, address);
                postModelEvent(2005013);
                return false;
            }
        } else {
            if (source instanceof RouteProxy) {
                // A failed route request hides both the home and the work entries instead of
                // showing an error.
                putBoolean(KEY_HAS_HOME, false);
                putBoolean(KEY_HAS_WORK, false);
                return false;
            } else if (source instanceof RouteListSource
                    || source instanceof CallinProxy) {
                return false;
            } else {
                // Any other source type forwards its error, while NavigationStatusProxy failures
                // are not forwarded.
                return !(source instanceof NavigationStatusProxy);
            }
        }
        return true;
    }

    /**
     * Stores loc as the new model center, then compares it with the center that saveCache last
     * wrote to the recent cache. Returns true when there is no location, when there is no cached
     * center (either coordinate is 0 or not an Integer), or when the GeoMath distance exceeds
     * 2000. handlePurchase uses the result to decide whether cached images can be reused.
     */
    private boolean hasMovedFar(GpsLocation loc) {
        if (loc != null) {
            saveLocation(loc.getLatitude(), loc.getLongitude());
        }
        Cache cache = CacheManager.getInstance().getRecentCache();
        int lat = 0;
        int lng = 0;
        Object y = null;
        Object x = null;
        // Locks the cache the same way saveCache does, so both coordinates come from the same
        // write.
        synchronized (cache) {
            y = cache.get(KEY_CENTER_Y);
            x = cache.get(KEY_CENTER_X);
        }
        if (y instanceof Integer && x instanceof Integer) {
            lat = ((Integer) y).intValue();
            lng = ((Integer) x).intValue();
        }
        return loc == null || lat == 0 || lng == 0
                || GeoMath.distance(lat - loc.getLatitude(), lng
                        - loc.getLongitude(), GeoMath.scaleFor(lat)) > 2000;
    }

    private void reportLocation(GpsLocation loc) {
        // With entry type 5, the raw location is stored for a later step (event 2005012).
        // Otherwise it is wrapped as a labeled Address with source type 6 and offered as the
        // selected address (event 2005009).
        if (getInt(KEY_ENTRY_TYPE) == 5) {
            putValue(KEY_LOCATION, loc);
            postModelEvent(2005012);
        } else {
            ParsedAddress addr = new ParsedAddress();
            addr.setLatitude(loc.getLatitude());
            addr.setLongitude(loc.getLongitude());
            addr.setSourceType((byte) 6);
            Address address = new Address();
            address.setLabel(ResourceManager.getInstance().getStringSource()
                    .getString(10022, "ac"));
            address.setComponents(addr);
            putValue(KEY_SELECTED_ADDRESS, address);
            postModelEvent(2005009);
        }
    }

    /**
     * available is true when the position moved far or is unknown (see hasMovedFar). In that case
     * stale map and traffic images are dropped and a new load starts; otherwise the images cached
     * from the earlier visit are restored and the overlay still reloads. When the map is disabled,
     * only the level 5 and limit 64 later passed to findIndex are set.
     */
    private void handlePurchase(boolean available) {
        boolean mapEnabled = getBooleanValue(KEY_MAP_ENABLED);
        if (mapEnabled) {
            if (available) {
                remove(KEY_MAP_IMAGE);
                remove(KEY_TRAFFIC_IMAGE);
                updateOverlay();
            } else {
                Cache recent = CacheManager.getInstance().getRecentCache();
                putValue(KEY_MAP_IMAGE, recent.get(KEY_MAP_IMAGE));
                putValue(KEY_TRAFFIC_IMAGE, recent.get(KEY_TRAFFIC_IMAGE));
                updateOverlay();
            }
        } else {
            putValue(KEY_LEVEL, 5);
            putValue(KEY_LIMIT, 64);
        }
    }

    private void refreshLocation() {
        // In manual mode only nearby suggestions are fetched. Otherwise the center is reset to 0,0
        // first, so hasMovedFar and requestRouteData never see a stale position, and then a mode 3
        // location is read. An invalid or old location still drives the route and search requests,
        // while a newer one is requested and handled in onLocations.
        boolean manualLocation = getBooleanValue(KEY_MANUAL_LOCATION);
        if (manualLocation) {
            requestNearbyIfEmpty();
        } else {
            saveLocation(0, 0);
            LocationService locationService = LocationService.getInstance();
            final GpsLocation loc = locationService.getLocation(3);
            if (loc == null || !loc.isValid()
                    || loc.getFixTime() < System.currentTimeMillis() / 10 - 3000) {
                requestLocationUpdates();
            }
            if (loc != null) {
                // hasMovedFar must run before requestRouteData, because it stores the center that
                // requestRouteData reads through getStoredPoint.
                handlePurchase(hasMovedFar(loc));
                requestRouteData();
                startRequest(loc.getLatitude(), loc.getLongitude());
            } else {
                requestLocationUpdates();
            }
        }
    }

    private void requestLocationUpdates() {
        // Setting KEY_WAIT_FIX to true makes onLocations treat the answer as the page's own
        // position and start the route and search requests. Command 4005006 clears the flag, so
        // its answer is reported as a chosen location instead.
        putBoolean(KEY_WAIT_FIX, true);
        LocationService locationService = LocationService.getInstance();
        locationService.requestLocations(
                LocationService.defaultMaxAge,
                LocationService.defaultTimeout,
                30000L, EtaPage.this,
                3, 1);
    }

    /**
     * Points the MapImageLoader stored under KEY_IMAGE_LOADER at the stored center, latitude
     * first, and runs it on pool 2. Nothing happens until command 4005001 has created the loader.
     */
    private void updateOverlay() {
        Object loader = getValue(KEY_IMAGE_LOADER);
        if (loader instanceof MapImageLoader) {
            MapImageLoader mil = (MapImageLoader) loader;
            int[] center = getStoredPoint();
            mil.setLocation(center[1], center[0]);
            ThreadPools.getPool(2).submit(mil);
        }
    }

    /**
     * Reads home and work from the address book and records whether each is valid. It then asks
     * for routes from the stored center to both, using the zoom from setting 0, where a negative
     * setting becomes 5. The answer is handled in the RouteProxy branch of onTransactionResult,
     * which fills the home and work entries.
     */
    private void requestRouteData() {
        MiscDao.getInstance().load();
        ParsedAddress home = AddressBook.getHomeAddress();
        MiscDao.getInstance().load();
        ParsedAddress work = AddressBook.getWorkAddress();
        putBoolean(KEY_HAS_HOME, isValidAddress(home));
        putBoolean(KEY_HAS_WORK, isValidAddress(work));
        MiscDao misc = MiscDao.getInstance();
        int zoom = misc.getSettings().getInt(0);
        zoom = zoom < 0 ? 5 : zoom;
        RouteProxy request = ServerProxyFactory.createRouteWithCallback(null,
                AppContext.getInstance().getConfig(), this, null);
        int[] mapcenter = getStoredPoint();
        request.startRoute(mapcenter[1], mapcenter[0], home, work, zoom);
    }

    private void requestNearbyIfEmpty() {
        // Asks for suggestions only when the stored address list is null or empty and a mode 3
        // location exists.
        Vector nearby = MiscDao.getInstance().getAddressListDao().getAddresses();
        if (nearby == null || nearby.size() == 0) {
            final GpsLocation location = LocationService.getInstance()
                    .getLocation(3);
            CallinProxy suggest = ServerProxyFactory.createSuggestProxy(null,
                    AppContext.getInstance().getConfig(), this);
            if (location != null) {
                suggest.startWithLocation(location.getLatitude(), location
                        .getLongitude());
            }
        }
    }

    /**
     * Stops pending work when the page is released or deactivated. Setting KEY_LOADING to true
     * stops onLocations from retrying failed location requests. The image loader is cancelled, and
     * requests tagged "Map", "TrafficTile" and "GET_ETA" are cancelled through the config.
     */
    private void clearOverlay() {
        putBoolean(KEY_LOADING, true);
        Object loader = getValue(KEY_IMAGE_LOADER);
        if (loader instanceof MapImageLoader) {
            MapImageLoader loader1 = (MapImageLoader) loader;
            loader1.cancel();
        }
        AppContext.getInstance().getConfig()
                .cancel("Map");
        AppContext.getInstance().getConfig()
                .cancel("TrafficTile");
        AppContext.getInstance().getConfig()
                .cancel("GET_ETA");
    }

    /**
     * Mirrors the current center and the map and traffic images into the recent cache, where
     * hasMovedFar and handlePurchase read them back on a later refresh. The center pair is written
     * under the cache lock to match the locked read in hasMovedFar.
     */
    private void saveCache() {
        Cache recent = CacheManager.getInstance().getRecentCache();
        int[] current = getStoredPoint();
        synchronized (recent) {
            recent.put(KEY_CENTER_Y, Integer.valueOf(current[1]));
            recent.put(KEY_CENTER_X, Integer.valueOf(current[0]));
        }
        recent.put(KEY_MAP_IMAGE, getValue(KEY_MAP_IMAGE));
        recent.put(KEY_TRAFFIC_IMAGE, getValue(KEY_TRAFFIC_IMAGE));
    }

    @Override
    public final void handleCommand(int cmd) {
        ProxyRequest req;
        boolean mapEnabled;
        switch (cmd) {
        case 4005001: {
            // Each setup command creates a fresh loader that replaces any earlier one under
            // KEY_IMAGE_LOADER. updateOverlay and onImageLoaded reach it only through that key.
            Object loader = new MapImageLoader(this);
            putValue(KEY_IMAGE_LOADER, loader);
            boolean mapFeatureEnabled = ModuleConfig.isFeatureEnabled();
            // When the module feature is on, the map is turned off (KEY_MAP_ENABLED is false) and
            // display mode 3 is chosen, unless the location is manual.
            if (mapFeatureEnabled) {
                if (!getBooleanValue(KEY_MANUAL_LOCATION)) {
                    putValue(KEY_DISPLAY_MODE, 3);
                }
                mapEnabled = false;
            } else {
                mapEnabled = true;
            }
            putBoolean(KEY_MAP_ENABLED, mapEnabled);
            refreshLocation();
            postModelEvent(2005001);
            break;
        }
        case 4005003: {
            LocationService locationService = LocationService.getInstance();
            // Uses any existing location; with none, the view gets 2005011 instead of waiting for
            // one.
            final GpsLocation loc = locationService
                    .getLocationByFlags(3);
            if (loc == null) {
                postModelEvent(2005011);
            } else {
                reportLocation(loc);
            }
            break;
        }
        case 4005002: {
            MiscDao.getInstance().load();
            ParsedAddress home = AddressBook.getHomeAddress();
            if (isValidAddress(home)) {
                postModelEvent(2005005);
            } else {
                postModelEvent(2005002);
            }
            break;
        }
        case 4005004: {
            MiscDao.getInstance().load();
            ParsedAddress work = AddressBook.getWorkAddress();
            if (isValidAddress(work)) {
                postModelEvent(2005008);
            } else {
                postModelEvent(2005007);
            }
            break;
        }
        case 4005005: {
            postModelEvent(2005010);
            break;
        }
        case 4005006: {
            // Clearing KEY_WAIT_FIX makes onLocations report the next location through
            // reportLocation instead of starting route requests.
            putBoolean(KEY_WAIT_FIX, false);
            LocationService locationService = LocationService.getInstance();
            locationService.requestLocations(LocationService.defaultMaxAge,
                    LocationService.defaultTimeout,
                    10000L,
                    EtaPage.this, 3, 1);
            break;
        }
        case 4005007: {
            // The fallback search answers in onTransactionResult as an AddressSearchListener and
            // becomes the selected address. Without a stored location, the range is left unset.
            req = (ProxyRequest) ServerProxyFactory.createFallbackProxy(null,
                    AppContext.getInstance().getConfig(), this);
            GpsLocation location = (GpsLocation) getValue(KEY_LOCATION);
            if (location != null) {
                ((AddressSearchListener) req).setRange(
                        location.getLatitude(), location.getLongitude());
            }
            break;
        }
        case 4005008: {
            int state = getInt(KEY_ENTRY_TYPE);
            // && binds tighter than ||, so 2001004 is posted when the entry type is neither 19 nor
            // -1, or when the server config names "maps" as the startup page. Only entry type 19
            // or -1 with another startup page gets 2005021. For example, state 19 with startup
            // "maps" posts 2001004.
            if (state != 19 && state != -1
                    || "maps".equals(MiscDao.getInstance().getServerDrivenConfig()
                            .resolveValue("STARTUP_PAGE"))) {
                postModelEvent(2001004);
                break;
            }
            postModelEvent(2005021);
            break;
        }
        case 4005009: {
            MiscDao.getInstance().getAddressBook().load();
            MiscDao.getInstance().getAddressBook().save();
            break;
        }
        case 4005011: {
            if (getInt(KEY_ENTRY_TYPE) == 16) {
                postModelEvent(2005018);
            } else {
                postModelEvent(2005019);
            }
            break;
        }
        case 4005012: {
            if (getInt(KEY_ENTRY_TYPE) == 16) {
                postModelEvent(2005017);
            } else {
                postModelEvent(2005020);
            }
            break;
        }
        case 4005013: {
            // The break inside the synchronized block leaves the switch and releases the lock.
            // With a home address, the home route values are cleared and event 2000001 is posted.
            synchronized (this) {
                if (getBooleanValue(KEY_HAS_HOME)) {
                    remove(KEY_HOME_Y);
                    remove(KEY_HOME_X);
                    remove(KEY_HOME_NEAR);
                    postModelEvent(2000001);
                    break;
                }
            }
            // no home address: continue with the work address check
        }
        case 4005014: {
            synchronized (this) {
                // Reached directly, or by falling through from 4005013 when there is no home
                // address. Clears the work route values if either flag is set; otherwise it
                // returns without posting an event.
                if (getBooleanValue(KEY_HAS_HOME)
                        || getBooleanValue(KEY_HAS_WORK)) {
                    remove(KEY_WORK_Y);
                    remove(KEY_WORK_X);
                    remove(KEY_WORK_NEAR);
                    postModelEvent(2000001);
                    break;
                }
            }
            return;
        }
        }
    }

    /**
     * Handles a completed server request according to the type of the
     * request.
     * 
     * @param source
     *            - ProxyRequest that calls this method.
     * @param error
     *            - Error message, not used here.
     */
    @Override
    public final void onTransactionResult(ProxyRequest source, String error) {
        if (source instanceof AddressSearchListener) {
            Address address = new Address();
            ParsedAddress parsed = ((AddressSearchListener) source)
                    .getAddress();
            address.setComponents(parsed);
            putValue(KEY_SELECTED_ADDRESS, address);
            postModelEvent(2005013);
        } else if (source instanceof RouteProxy) {
            // The route arrays are index-aligned: index 0 is home and index 1 is work, matching
            // the order passed to startRoute. Values are stored as strings, with the start under
            // the X key and the end under the Y key. An entry is filled only when its flag is set
            // and the starts array is long enough.
            RouteProxy route = (RouteProxy) source;
            long[] starts = route.getRouteStarts();
            long[] ends = route.getRouteEnds();
            double[] distances = route.getRouteDistances();
            // An answer missing any of the three arrays is ignored, and no event is posted.
            if (starts == null || ends == null || distances == null) {
                return;
            }
            if (getBooleanValue(KEY_HAS_HOME) && starts.length > 0) {
                boolean nearby = isNearby(distances[0]);
                putValue(KEY_HOME_X, String.valueOf(starts[0]));
                putValue(KEY_HOME_Y, String.valueOf(ends[0]));
                putBoolean(KEY_HOME_NEAR, nearby);
            }
            if (getBooleanValue(KEY_HAS_WORK) && starts.length > 1) {
                boolean nearby = isNearby(distances[1]);
                putValue(KEY_WORK_X, String.valueOf(starts[1]));
                putValue(KEY_WORK_Y, String.valueOf(ends[1]));
                putBoolean(KEY_WORK_NEAR, nearby);
            }
            postModelEvent(2005006);
        } else if (source instanceof RouteListSource) {
            RouteListSource route = (RouteListSource) source;
            Vector routeData = route.getRoutes();
            Vector tileData = route.getSegments();
            if (routeData == null || routeData.isEmpty()) {
                // When there are no routes but there are segments, the segments are keyed by the
                // alternatives vector and stored as KEY_TILE_RESULTS, which collectTiles searches.
                // Nearby suggestions are then requested if none are stored.
                if (tileData != null && !tileData.isEmpty()) {
                    putValue(KEY_TILE_RESULTS, wrapResults(tileData, route
                            .getAlternatives(), route.getRouteCount()));
                    postModelEvent(2005006);
                    requestNearbyIfEmpty();
                }
            } else {
                // Routes are wrapped with waypoint keys and put into the recent cache by tile key,
                // where collectTilesInRange looks them up.
                Vector indices = route.getWaypoints();
                Vector results = wrapResults(routeData, indices, route
                        .getRouteCount());
                CacheManager manager = CacheManager.getInstance();
                Cache cache = manager.getRecentCache();
                for (int i = 0; i < results.size(); i++) {
                    TileImage image = (TileImage) results.elementAt(i);
                    cache.put(Long.valueOf(image.key), image);
                }
                postModelEvent(2005006);
            }
            // Runs after both branches, including when nothing usable was received.
            saveCache();
        } else if (source instanceof NavigationStatusProxy) {
            NavigationStatusProxy proxy = (NavigationStatusProxy) source;
            // Only an invalid status is shown: PageDataTask copies its address and URL into the
            // model on the UI thread.
            if (!proxy.isValid()) {
                DisplayCanvas gfx = (DisplayCanvas) GraphicsFactory.instance;
                gfx.runOnUiThread2(new PageDataTask(this, source));
            }
        }
    }

    /**
     * This method is called when image is successfully loaded.
     * 
     */
    @Override
    public final void onImageLoaded(Image image) {
        // The map image replaces the old one, and the old traffic image is removed. The same
        // loader is then pointed at the stored center for the traffic layer and run again on pool
        // 2. onImageUpdated is where a traffic image gets stored.
        putValue(KEY_MAP_IMAGE, image);
        remove(KEY_TRAFFIC_IMAGE);
        Object loader = getValue(KEY_IMAGE_LOADER);
        if (loader instanceof MapImageLoader) {
            MapImageLoader mil = (MapImageLoader) loader;
            int[] center = getStoredPoint();
            mil.setTrafficLocation(center[1], center[0]);
            ThreadPools.getPool(2).submit(mil);
        }
        saveCache();
    }

    @Override
    protected final void onActivate(boolean isSuccess) {
        // On an active page, this re-enables the retries that clearOverlay stopped and refreshes
        // the location. The map controller is resumed either on a new thread (when
        // KEY_ASYNC_MAP_RESUME is set) or directly.
        if (getBooleanValue(KEY_ACTIVE)) {
            putBoolean(KEY_LOADING, false);
            refreshLocation();
            postModelEvent(2005006);
        }
        if (getBooleanValue(KEY_ASYNC_MAP_RESUME)) {
            new Thread(new MapRefreshTask(this)).start();
        } else {
            CitizenMapController.getInstance().resume();
        }
    }

    @Override
    public final void onLocations(GpsLocation[] locations, int errorCode) {
        final GpsLocation[] loc = locations;
        // KEY_WAIT_FIX separates the two users of location requests. requestLocationUpdates sets
        // it, and the first location then drives the same steps as refreshLocation. Command
        // 4005006 clears it, and the location is reported as a selected one. A failure with the
        // flag set retries until clearOverlay sets KEY_LOADING; a failure without it is dropped.
        if (getBooleanValue(KEY_WAIT_FIX)) {
            if ((errorCode != 0)
                    || (loc == null || loc.length <= 0)) {
                if (!getBooleanValue(KEY_LOADING)) {
                    requestLocationUpdates();
                }
            } else {
                handlePurchase(hasMovedFar(loc[0]));
                requestRouteData();
                startRequest(loc[0].getLatitude(), loc[0].getLongitude());
            }
        } else {
            if (errorCode == 0 && loc != null && loc.length > 0) {
                reportLocation(loc[0]);
            }
        }
    }

    @Override
    public final void onLoaded(String[] messages) {
    }

    @Override
    public final boolean collectTiles(long[] keys, Vector result) {
        // Looks up each key in KEY_TILE_RESULTS in order and stops at the first miss. Matches
        // found before the miss stay in result, even though false is returned. On a miss, or when
        // no tile results are stored, all keys are requested with code 1261 and the stored level
        // and limit, after requests tagged "Map" are cancelled. Example: keys a, b and c with only
        // a and c stored adds a, stops at b and requests all three. Empty keys return false
        // without a request.
        if (keys.length == 0) {
            return false;
        }
        Object response = getValue(KEY_TILE_RESULTS);
        boolean cached = false;
        if (response instanceof Vector) {
            Vector cache = (Vector) response;
            for (int i = 0; i < keys.length; i++) {
                cached = false;
                for (int j = 0; j < cache.size(); j++) {
                    TileImage image = (TileImage) cache.elementAt(j);
                    if (image.key == keys[i]) {
                        result.addElement(image);
                        cached = true;
                        break;
                    }
                }
                if (!cached) {
                    break;
                }
            }
        }
        if (!cached) {
            Vector indexList = new Vector();
            for (int i = 0; i < keys.length; i++) {
                indexList.addElement(Long.valueOf(keys[i]));
            }
            RouteListSource route = ServerProxyFactory.createProfileProxy(null,
                    AppContext.getInstance().getConfig(), this);
            AppContext.getInstance().getConfig().cancel(
                    "Map");
            route.findIndex(indexList,
                    1261,
                    getInt(KEY_LEVEL), getInt(KEY_LIMIT));
        }
        return cached;
    }

    @Override
    public final boolean collectTilesInRange(long[] keys, Vector result,
            int lng, int lat) {
        if (keys.length == 0) {
            return false;
        }
        Vector request = new Vector();
        Cache recent = CacheManager.getInstance().getRecentCache();
        // The recent cache is grown to keys.length + 5 entries before any lookup.
        int size = keys.length + 5;
        if (size > recent.capacity()) {
            recent = CacheManager.getInstance().resizeRecentCache(size);
        }
        boolean cached = true;
        Long key;
        // Hits go into result and misses are queued for one request with code 1260. The loop stops
        // once 49 misses are queued, so later keys are neither looked up nor requested in this
        // call. The method returns true only when every key was cached.
        for (int i = 0; i < keys.length; i++) {
            key = Long.valueOf(keys[i]);
            Object value = recent.get(key);
            if (value instanceof TileImage) {
                result.addElement(value);
            } else {
                request.addElement(key);
                cached = false;
            }
            if (request.size() >= 49) {
                break;
            }
        }
        // When every key hits, the cached tiles are written to the MapData store, but only if some
        // TileImage in the recent cache is missing from it.
        if (cached) {
            // copy the cached tiles into the tile store
            MapData store = MiscDao.getInstance().getMapData();
            boolean updated = true;
            Vector values = recent.keys();
            for (Object item : values) {
                Object v = recent.get(item);
                if (v instanceof TileImage) {
                    TileImage tile = (TileImage) v;
                    if (!store.store.containsKey(tile.key + "")) {
                        updated = false;
                        break;
                    }
                }
            }
            if (!updated) {
                store.load();
                int scale = getInt(KEY_LEVEL);
                int[] previous = store.getLastLocation();
                // last_location is rewritten only when the longitude, latitude or level has
                // changed. It is 12 bytes: the longitude at offset 0, the latitude at 4 and the
                // scale at 8.
                if (previous == null || previous[0] != lng
                        || previous[1] != lat || previous[2] != scale) {
                    byte[] buf = new byte[3 * 4];
                    GeoMath.writeInt(buf, lng, 0);
                    GeoMath.writeInt(buf, lat, 4);
                    GeoMath.writeInt(buf, scale, 4 + 4);
                    store.store.put("last_location", buf);
                    store.changed = true;
                }
                for (Object item : values) {
                    Object v = recent.get(item);
                    if (v instanceof TileImage) {
                        TileImage tile = (TileImage) v;
                        Long skey = Long.valueOf(tile.key);
                        // Each stored tile record is a 12-byte header (the 8-byte key and the
                        // 4-byte scale) followed by the raw tile data. For example, 100 data bytes
                        // give a 112-byte record. Tiles already stored under their key string are
                        // not overwritten.
                        byte[] buf = new byte[tile.data.length + 3 * 4];
                        GeoMath.writeLong(buf, tile.key, 0);
                        GeoMath.writeInt(buf, tile.scale, 8);
                        System.arraycopy(tile.data, 0, buf, 3 * 4,
                                tile.data.length);
                        if (!store.store.containsKey(skey.toString())) {
                            store.store.put(skey.toString(), buf);
                            store.changed = true;
                        }
                    }
                }
                store.save();
            }
            return true;
        } else {
            RouteListSource route = ServerProxyFactory.createProfileProxy(null,
                    AppContext.getInstance().getConfig(), this);
            AppContext.getInstance().getConfig().cancel(
                    "Map");
            route.findIndex(request,
                    1260, getInt(KEY_LEVEL),
                    getInt(KEY_LIMIT));
            return false;
        }
    }

    @Override
    public final long[] tileRangeAt(int w, int h, int worldX, int worldY,
            int scale) {
        // Lists the keys of every tile covering a w-by-h view centered at worldX, worldY. Half of
        // each side is shifted left by scale: w 240 at scale 2 gives deltaX 480 and a range from
        // worldX - 480 to worldX + 480. Both ends are then converted to tile indices for that
        // scale. Keys are ordered column by column, with y varying fastest. A zero coordinate or
        // an empty range gives an empty array.
        long[] result = new long[0];
        if (worldX == 0 || worldY == 0) {
            return result;
        }
        int deltaX = (int) ((w / 2 << scale) + 0.5F);
        int deltaY = (int) ((h / 2 << scale) + 0.5F);
        int startX = worldX - deltaX;
        int endX = worldX + deltaX;
        int startY = worldY - deltaY;
        int endY = worldY + deltaY;
        startX = GlobalTileUtil.scaleForZoom(startX, scale);
        endX = GlobalTileUtil.scaleForZoom(endX, scale);
        startY = GlobalTileUtil.scaleForZoom(startY, scale);
        endY = GlobalTileUtil.scaleForZoom(endY, scale);
        int dy = endY - startY + 1;
        int dx = endX - startX + 1;
        if (dy > 0 && dx > 0) {
            result = new long[dy * dx];
            int index = 0;
            for (int x = startX; x <= endX; x++) {
                for (int y = startY; y <= endY; y++) {
                    result[index] = GlobalTileUtil.makeTileKey(x, y, scale);
                    index++;
                }
            }
        }
        return result;
    }

    @Override
    public final void onImageUpdated(Image image) {
        putValue(KEY_TRAFFIC_IMAGE, image);
        saveCache();
    }

    @Override
    public final void onUpdated(String[] msgs) {
        // Only the first message is checked. A restart or backlight-on activation posts 2005014.
        if (msgs == null || msgs.length <= 0 || msgs[0] == null) {
            return;
        }
        String msg = msgs[0];
        if ("ACTIVIATE_TYPE_RESTART".equals(msg)
                || "ACTIVIATE_TYPE_BACKLIGHT_ON".equals(msg)) {
            postModelEvent(2005014);
        }
    }

    @Override
    public final void onLoadFinished() {
        postModelEvent(2005006);
    }

    @Override
    public final void onRelease() {
        clearOverlay();
        super.onRelease();
    }

    @Override
    public final void onDeactivate() {
        // Besides cancelling pending work, deactivation unregisters this page from
        // AppLifecycleManager.
        clearOverlay();
        AppLifecycleManager instance = AppLifecycleManager.getInstance();
        instance.removeListener(this);
    }

    /**
     * Returns the stored center converted to global tile coordinates, or null
     * if it is not available.
     */
    @Override
    public final int[] getColumnSizes() {
        try {
            int[] lastLocation = getStoredPoint();
            // A negative stored coordinate gives null, but the reset value 0,0 from
            // refreshLocation passes and is converted. Because getStoredPoint returns a new array,
            // converting it in place leaves the stored center unchanged.
            if (lastLocation[0] >= 0 && lastLocation[1] >= 0) {
                lastLocation[0] = GlobalTileUtil.toGlobalX(lastLocation[0]);
                lastLocation[1] = GlobalTileUtil.latToGlobalY(lastLocation[1]);
                return lastLocation;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log2.logError(this.getClass().getSimpleName(), e);
        }
        return null;
    }

    /**
     * Returns a new array with the longitude (X) at index 0 and the latitude (Y) at index 1. It is
     * synchronized with saveLocation so the pair stays consistent, and callers may modify the
     * array.
     */
    synchronized final int[] getStoredPoint() {
        int[] lastLocation = new int[2];
        lastLocation[1] = getInt(KEY_CENTER_Y);
        lastLocation[0] = getInt(KEY_CENTER_X);
        return lastLocation;
    }

    @Override
    public final int getLevelCount() {
        return getInt(KEY_LEVEL);
    }

    @Override
    public final void networkError(ProxyRequest source, byte errorCode) {
        // Both error callbacks go through shouldPassError, which can also update model state for
        // the failed source.
        if (shouldPassError(source)) {
            super.networkError(source, errorCode);
        }
    }

    @Override
    public final void transactionError(ProxyRequest source) {
        if (shouldPassError(source)) {
            super.transactionError(source);
        }
    }
}
