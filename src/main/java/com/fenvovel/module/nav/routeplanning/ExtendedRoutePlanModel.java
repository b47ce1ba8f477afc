/*
 * Runs the route-planning screen: handleCommand takes view commands, edits the shared model values
 * (origin stop under mvcId24, destination stop under mvcId25, route type, cached results) and
 * answers by posting model events. A driving request goes to the local route proxy first when both
 * ends lie in an available region, and onError falls back to the server proxy when the local route
 * cannot be used. Transit requests go straight to the transit proxy. Results come back through
 * onResponse and onTransactionResult and are handed to tasks on the UI thread. Stops that follow
 * the current location are filled from fixes that are either cached or delivered later through
 * onLocations. While routeInProgressKey is set, late route results are dropped.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.localproxy.LocalProxyFactory;
import com.fenvovel.data.localproxy.LocalProxyTaskFactory;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.impl.txnode.LocalRouteProxy;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TransitRouteProxy;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.LocationProviderRegistry;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.FinishMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.location.LocationBatchListener;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.nav.SearchResultListHolder;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.nav.Navigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ExtendedRoutePlanModel extends TransactionHandler implements ServerCallback, LocationBatchListener, RoutePlanningKeys
{
	/**
	 * routeRequestProxy sends server route requests, for point-to-point requests and for the
	 * fallback in onError. localRouteProxy serves the in-region driving requests made by
	 * requestRouteChoices.
	 */
	private RouteProxy routeRequestProxy, localRouteProxy;
	/**
	 * Sends the transit request for route type 1; its Bus_Transfer answers come back through
	 * onTransactionResult.
	 */
	private TransitRouteProxy richTextRouteProxy;
	
	/**
	 * Passed as the fix timeout to every requestLocations call; it is static, so all instances
	 * share it.
	 */
	private static int s_gpsTimeout = 45000;
	/**
	 * Upper bound for the status of network fixes in requestCellRouteChoices: a status of 120
	 * becomes 50, while 30 stays 30.
	 */
	private static int maxAccuracy = 50;	
	
	/**
	 * Index of the route the engine was last told about; case 4025021 reports the change from it
	 * to the newly selected index and then stores the new one.
	 */
	private int currentRouteIndex = 0;
	
	/**
	 * Builds the three proxies once, with this model as their callback, so every response reaches
	 * onResponse, onTransactionResult, onError or networkError below.
	 */
	public ExtendedRoutePlanModel()
	{
		ReadyCallback callback = ServerProxyFactory.createTrackProxy(null, AppContext.getInstance().getConfig(), null);
		routeRequestProxy = ServerProxyFactory.createRouteWithCallback(null, AppContext.getInstance().getConfig(), this, callback);
		routeRequestProxy.setListener(SearchResultListHolder.getInstance());
		localRouteProxy = LocalProxyFactory.createTxNodeWithFields(LocalProxyTaskFactory.getInstance(), this);
		richTextRouteProxy = ServerProxyFactory.createStatsProxy(null, AppContext.getInstance().getConfig(), this);
	}
	
    /**
     * Copies the persisted route type into ROUTE_TYPE_KEY. An unset setting (-1), or a set reset
     * flag, becomes 0 and is saved back, so later branches only see a stored value.
     */
    private void restoreRouteState()
    {
    	int routeType = MiscDao.getInstance().getSettings().getInt(1035);
    	if (routeType == -1 || getBooleanValue(resetRouteTypeKey))
    	{
    		routeType = 0;
    		MiscDao.getInstance().getSettings().put(1035, routeType);
    	}
    	putInt(ROUTE_TYPE_KEY, routeType);
    }
    
    /**
     * Adds a stop to the address book as a recent entry; null stops and current-location stops
     * (source type 6) are skipped.
     */
    private static void saveStopAddress(final Address address)
    {
    	if (address == null)
    	{
    		return;
    	}
    	
    	ParsedAddress components = address.getComponents();
    	// addresses taken from the device location are not stored
    	if (components != null && components.getSourceType() == 6)
    	{
    		return;
    	}
    	
    	// Works on the deserialized result of a serialize round trip, not on the passed address,
    	// before kind, quality and time are set.
    	byte[] data = SerializerFactory.instance.getAddressSerializer().serializeAddress(address);
    	Address copy = SerializerFactory.instance.getAddressSerializer().deserializeAddress(data);
    	copy.setKind((byte) 1);
    	// Stops with a POI get quality 2 and plain addresses get 3; nothing is stored when there
    	// is no address book.
    	if (copy.getPoi() != null)
    	{
    		copy.setQuality(2);
    	}
    	else
    	{
    		copy.setQuality(3);
    	}
    	AddressBook book = MiscDao.getInstance().getAddressBook();
    	if (book != null)
    	{
    		copy.setCreateTime(System.currentTimeMillis());
    		book.addAddress(copy, true);
    		book.save();
    	} 	
    }
    	
    /**
     * Handles a network fix. Any running navigation worker is stopped first, the capped fix
     * becomes the last location, and the route request follows.
     */
    private void requestCellRouteChoices(GpsLocation location)
    {
    	Log2.log(0, getClass().toString(), "Route Plan model :: requestCellLocationBasedRouteChoices");    	
    	if (Navigation.getInstance().isWorkerAlive())
    	{
    		Navigation.getInstance().stop();
    	}
    	// The fix goes into a new "network" location, so capping its status with setStatus below
    	// does not change the caller's object.
    	GpsLocation newLocation = new GpsLocation("network");
    	newLocation.copyFrom(location);
    	newLocation.setStatus(Math.min(newLocation.getStatus(), maxAccuracy));
    	// put the newly updated location to routePlanModel.
    	putValue(KEY_LAST_LOCATION, newLocation);
    	requestRouteChoices();
    }
    
    /**
     * Builds the three stop locations passed to route requests from the given components. For a
     * current-location stop (type 6), all three come from KEY_LAST_LOCATION. For any other stop,
     * they come from its latitude and longitude with a fresh fix time and accuracy 5.
     */
    private GpsLocation[] buildRouteStops(final ParsedAddress destination)
    {
    	boolean isCellRoute = false;
    	if (destination == null)
    	{
    		return null;
    	}
    	// Three placeholders are made, but the loop below replaces entries 1 and 2 with the same
    	// object as entry 0. A change to one entry therefore shows in all three.
    	GpsLocation[] stops = new GpsLocation[3];
    	for (int i = 0; i < 3; i++)
    	{
    		stops[i] = new GpsLocation("");
    	}
        // Null is returned only when the stop is of type 6 and no last location has been stored
        // yet; callers treat that as a failure and throw.
        if (destination.getSourceType() == 6)
        {
        	Object object = getValue(KEY_LAST_LOCATION);
        	if (object != null)
        	{
        		stops[0] = (GpsLocation)object;
        		isCellRoute = true;
        	}
        }
        else
        {
            stops[0].setFixTime(System.currentTimeMillis());
            stops[0].setLatitude(destination.getLatitude());
            stops[0].setLongitude(destination.getLongitude());
            stops[0].setAltitude(0);
            stops[0].setSpeed(-1);
            stops[0].setAccuracy(5.0f);
            stops[0].setStatus(0);
            stops[0].setValid(true);
            isCellRoute = true;
        }
        
        if (!isCellRoute)
        	stops = null;
        else
        {
        	for (int i = 1; i < stops.length; i++)
        	{
        		stops[i] = stops[0];
        	}
        }
    	return stops;
    }

	/**
	 * Fills a missing origin or destination with an empty address of source type 6, so that
	 * requestRouteChoices and requestLocationRoute find components on both stops. Until a fix
	 * arrives these stops have no coordinates set.
	 */
	private void ensureStopAddresses()
	{
		Address originStop = (Address) getValue(mvcId24);
		if (originStop == null)
		{
			ParsedAddress components = new ParsedAddress();
			components.setSourceType((byte) 6);
			Address address = new Address();
			address.setComponents(components);
			putValue(mvcId24, address);
		}
		Address destinationStop = (Address) getValue(mvcId25);
		if (destinationStop == null)
		{
			ParsedAddress components = new ParsedAddress();
			components.setSourceType((byte) 6);
			Address address = new Address();
			address.setComponents(components);
			putValue(mvcId25, address);
		}		
	}
    
    /**
     * Same flow as requestCellRouteChoices, but the fix is stored unchanged, with no status cap.
     */
    private void requestGpsRouteChoices(GpsLocation location)
    {
    	Log2.log(0, getClass().toString(), "Route Plan model :: requestGpsBasedRouteChoices");
    	if (Navigation.getInstance().isWorkerAlive())
    	{
    		Navigation.getInstance().stop();
    	}
    	putValue(KEY_LAST_LOCATION, location);
    	requestRouteChoices();
    }
    
    /**
     * Cancels pending fixes and any running multi-route download, then sends one request chosen by
     * ROUTE_TYPE_KEY. Type 1 sends a transit request. Type 0 sends a local driving request, or
     * falls to onError when either end is out of region. Any other type sends nothing.
     */
    private void requestRouteChoices()
    {
    	LocationService.getInstance().clearPending();
    	AppContext.getInstance().getConfig().cancel("Decimated_MultiRoute");
        // results of the new request are accepted again, one that comes back at once too
    	putBoolean(routeInProgressKey, false);    	
    	Address originStop = (Address) getValue(mvcId24);
    	Address destinationStop = (Address) getValue(mvcId25);
        // Both stops must already exist (see ensureStopAddresses); a null stop fails here, before
        // the argument check below.
        ParsedAddress originComponents = originStop.getComponents();
        ParsedAddress destinationComponents = destinationStop.getComponents();
    	
	    // The stop locations come from the origin components; stops[0] supplies the region test
	    // and the speed below.
	    GpsLocation[] stops = buildRouteStops(originComponents);
	    if (stops == null || destinationComponents == null || originComponents == null)
	    {
	    	throw new IllegalArgumentException(getClass().toString() + ": can't get GPS or stop is null !!");
	    }
	    
        int routeType = getInt(ROUTE_TYPE_KEY);    	
    	if (routeType == 1)
    	{
    		this.clearTripFlags();
        	// Setting 110 supplies the transit options; unset (-1) becomes 0.
        	int options = MiscDao.getInstance().getSettings().getInt(110);
        	if(options == -1) options = 0;        
        	MisLogManager misLogManager = MisLogManager.getInstance();
        	// The finish log is only built when filter 730 is enabled, and it records the
        	// destination's kind and quality.
        	if (misLogManager.getFilter().isEnabled(730))
        	{
        		FinishMisLog log = misLogManager.getHelpers().createFinishLog();
                log.timestamp = System.currentTimeMillis();
        		log.setSecondaryStatus(destinationStop.getKind());
        		log.setCount(destinationStop.getQuality());
        		Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{log});
        	}
        	
        	richTextRouteProxy.requestTransitRoute(originComponents, destinationComponents, options, 3, "RICH_TEXT");		    		
    	}
    	else
        if (routeType == 0)
    	{
    		this.clearNavFlags();
    		int routeMode = getRouteType();
        	// Route mode 7 forces options to 1; any other mode reads setting 15.
        	int options = routeMode == 7 ? 1 : MiscDao.getInstance().getSettings().getInt(15);
        	int speed = stops[0].getSpeed();
        	
        	// Both the origin fix and the destination must be inside an available region for the
        	// local proxy. Otherwise onError(null, 0) decides between the server fallback and an
        	// error message.
        	if (RegionDataManager.getInstance().isLatLonInRegion(stops[0].getLatitude(), stops[0].getLongitude())
    		&& RegionDataManager.getInstance().isLatLonInRegion(destinationComponents.getLatitude(), destinationComponents.getLongitude()))
        	{
        		localRouteProxy.requestRouteByPoints(destinationComponents, routeMode, options, stops, stops.length, speed);
        	}    
        	else
        	{
        		onError(null, 0);
        	}
    	}
    }
    
    /**
     * Moves every current-location stop (type 6) to the given fix, so both ends can follow the
     * device when both are of that type.
     */
    private void updateStopLocations(GpsLocation location)
    {
    	Address originStop = (Address) getValue(mvcId24);
    	Address destinationStop = (Address) getValue(mvcId25);
    	if (originStop != null)
    	{
    		ParsedAddress components = originStop.getComponents();
    		if (components != null && components.getSourceType() == 6)
    		{
    			components.setLatitude(location.getLatitude());
    			components.setLongitude(location.getLongitude());
    		}
    	}
    	if (destinationStop != null)
    	{
    		ParsedAddress components = destinationStop.getComponents();
    		if (components != null && components.getSourceType() == 6)
    		{
    			components.setLatitude(location.getLatitude());
    			components.setLongitude(location.getLongitude());
    		}
    	}
    }
    
    /**
     * Uses the mode stored in the model; when it is -1, falls back to setting 0.
     */
    private int getRouteType()
    {
    	int routeType = getInt(routeModeKey);
    	if (routeType == -1) routeType = MiscDao.getInstance().getSettings().getInt(0);
    	return routeType;
    }

	/**
	 * Clears cached transit results and resets the selected bus, so that case 4025012 sees no
	 * cache and requests again.
	 */
	private void clearTripFlags()
	{
		remove(BUS_ROUTES_KEY);
		remove(ROUTE_NAMES_KEY);
		remove(ROUTE_DISTANCE_TEXTS_KEY);
		remove(ROUTE_TIME_TEXTS_KEY);
		putInt(SELECTED_BUS_KEY, 0);
	}
	
	/**
	 * Clears cached driving results and resets the selected route to 0, which case 4025020 uses as
	 * its index.
	 */
	private void clearNavFlags()
	{
		remove(ROUTES_KEY);
		remove(ROUTE_LABELS_KEY);
		remove(ROUTE_TIMES_KEY);
		remove(ROUTE_LENGTHS_KEY);
		remove(ROUTE_IDS_KEY);
		putInt(SELECTED_ROUTE_KEY, 0);
	}
	
    /**
     * Starts a route request and first gets a fix when either stop follows the current location;
     * the origin is checked before the destination.
     */
    private void requestLocationRoute()
    {
    	boolean needFix = false;
    	Address originStop = (Address) getValue(mvcId24);
    	ParsedAddress originComponents = originStop == null ? null : originStop.getComponents();
    	if (originComponents != null && originComponents.getSourceType() == 6)
    	{
    		needFix = true;
    	}
    	else
    	{
    		Address destinationStop = (Address) getValue(mvcId25);
    		ParsedAddress destinationComponents = destinationStop == null ? null : destinationStop.getComponents();
    		if (destinationComponents != null && destinationComponents.getSourceType() == 6)
    		{
    			needFix = true;
    		}
    	}
    	
    	if (needFix)
    	{
    		// Dropping the last location makes buildRouteStops return null for a type-6 origin
    		// until a new fix has been stored.
    		remove(KEY_LAST_LOCATION);
    		// A cached fix is used at once; network providers take the capped path, all others the
    		// plain path.
    		GpsLocation location = LocationService.getInstance().getLocationByFlags(3);
    		if (location != null)
    		{
    			updateStopLocations(location);
    			if (location.getProviderName().equals("network")
        				|| location.getProviderName().equals("tn_network"))
    			{
    				requestCellRouteChoices(location);
    			}
    			else
    			{
    				requestGpsRouteChoices(location);
    			}
    		}
    		else
    		{
    			LocationService.getInstance().clearPending();
    			LocationService.getInstance().updateNetworkProbe();
    			// With no cached fix, the request goes out and the route follows later from
    			// onLocations.
    			LocationService.getInstance().requestLocations(LocationService.defaultMaxAge, LocationService.defaultTimeout, s_gpsTimeout, this, 3, 1);
    		}
    	}
    	else
    	{
    		requestRouteChoices();
    	}
    	// Set for route type 0 whether the route was requested now or is waiting for a fix.
    	if (getInt(ROUTE_TYPE_KEY) == 0)
    	{
	    	putBoolean(ROUTE_CHANGED_KEY, true);
    	}
    }
    
    private void cancelRouteRequest()
    {
    	// While this flag is set, onTransactionResult drops any route or bus result that still
    	// arrives. requestRouteChoices clears it again before a new request goes out.
    	putBoolean(routeInProgressKey, true);
    	// Unlike stopLocationAndRoute, this also cancels the Bus_Transfer download.
    	LocationService.getInstance().clearPending();
    	AppContext.getInstance().getConfig().cancel("Decimated_MultiRoute");
    	AppContext.getInstance().getConfig().cancel("Bus_Transfer");
    }
    
    /**
     * Shared by onRelease and onDeactivate; it leaves routeInProgressKey untouched, so results
     * that still arrive are not blocked by this call.
     */
    private static void stopLocationAndRoute()
    {
    	// Stop downloads
    	LocationService.getInstance().clearPending();
    	AppContext.getInstance().getConfig().cancel("Decimated_MultiRoute");
    }
    
    /**
     * Stores both current stops in the address book; saveStopAddress skips nulls and
     * current-location stops.
     */
    private void releaseStopAddresses()
    {
    	Address originStop = (Address) getValue(mvcId24);
    	Address destinationStop = (Address) getValue(mvcId25);
    	saveStopAddress(originStop);
    	saveStopAddress(destinationStop);
    }

	/**
	 * Maps each view command to model changes and one posted event; unknown commands are ignored.
	 */
	@Override
	protected final void handleCommand(final int command)
	{	
		switch (command)
		{
		// Entering the screen clears saved stops and both result caches, reloads the route type,
		// and makes sure both stops exist before the first event is posted.
		case 4025001:
			AppDispatcher.enter_route_confirm();
			if(!ModuleConfig.isEnabled())
			    CitizenMapController.getInstance().pause();
			remove(savedOriginKey);
			remove(savedDestinationKey);
			clearTripFlags();
			clearNavFlags();
			restoreRouteState();
			ensureStopAddresses();
			if(ModuleConfig.isEnabled())
				postModelEvent(getBooleanValue(showConfirmationKey) ? 2025001 : 2025013);
			else
			{
				postModelEvent(2025001);
				putBoolean(routeSummaryKey, true);
			}
			break;
		
		// Only starts a fix request; the route follows in onLocations.
		case 4025002:
			LocationService.getInstance().requestLocations(LocationService.defaultMaxAge, LocationService.defaultTimeout, s_gpsTimeout, this, 3, 1);
			break;
		
		case 4025003:
		{
	    	// When ROUTE_OPTION_KEY is set, the chosen address replaces the origin; otherwise it
	    	// replaces the destination. A null choice changes neither.
	    	boolean fromDeeplink = getBooleanValue(ROUTE_OPTION_KEY);
        	Address selectedStop = (Address) getValue(KEY_ADDRESS);
        	if (selectedStop != null)
        	{
	        	if (fromDeeplink)
	        	{
		    		putValue(mvcId24, selectedStop);		    		
	        	}
	        	else
	        	{
		    		putValue(mvcId25, selectedStop);
	        	}
        	}			
			
    		if (getInt(ROUTE_TYPE_KEY) == 0)
    		{
    			postModelEvent(2025007);
    		}
    		else
    		{
    			postModelEvent(2025008);
    		}		
			break;
		}
		
		// Saves settings and stops, then resets the screen the same way as entry, with the route
		// panel flag cleared.
		case 4025004:
			MiscDao.getInstance().getSettings().save();
			releaseStopAddresses();
			CitizenMapController.getInstance().pause();
			remove(savedOriginKey);
			remove(savedDestinationKey);
			putBoolean(routePanelKey, false);
			clearTripFlags();
			clearNavFlags();
			restoreRouteState();
			ensureStopAddresses();
			postModelEvent(2025001);			
			break;

		// Undoes an edit. Settings are reverted and saved, and the stops kept by case 4025010 are
		// put back when present.
		case 4025006:
		{
			CitizenMapController.getInstance().pause();
			MiscDao.getInstance().getSettings().revert();
			MiscDao.getInstance().getSettings().save();
			Object origin = getValue(savedOriginKey);
			if (origin != null)
			{
				putValue(mvcId24, origin);
			}
			Object dest = getValue(savedDestinationKey);
			if (dest != null)
			{
				putValue(mvcId25, dest);
			}
			// Goes back to the summary event when no detail view is flagged and either the summary
			// or upsell flag is set; otherwise posts 2025012.
			if (!getBooleanValue(routeDetailKey) && (getBooleanValue(routeSummaryKey) || getBooleanValue(upsellKey)))
			{
				postModelEvent(2025001);
			}
			else
			{
				postModelEvent(2025012);
			}			
			break;
		}
		case 4025007:
			// When the upsell status for the feature is 1, the feature name is stored for case
			// 4025014 and the upsell event is posted instead.
			if(UpsellStatus.parseStatus("FE_NAVIGATION") == 1)
			{
				this.putValue(KEY_UPSELL_FEATURE, "FE_NAVIGATION");
				postModelEvent(2001009);
			}
			else
			{
				postModelEvent(2025004);
			}
			break;
		case 4025008:
			restoreRouteState();
		    ensureStopAddresses();
			if(getInt(ROUTE_TYPE_KEY) == 0)
			    postModelEvent(2025007);
			else
    		    postModelEvent(2025008);
			break;
			
		// Checks that a route can be planned. A missing destination shows alert 30153. For route
		// type 0 with the multi-route setting off, only a current-location origin can go ahead;
		// any other origin shows alert 30154.
		case 4025009:
		{
			MiscDao.getInstance().getSettings().save();
			releaseStopAddresses();
			if ((Address) getValue(mvcId25) == null)
			{
				String msg = ResourceManager.getInstance().getStringSource().getString(30153, "nav");
				putValue(alertMessageKey, msg);
				postModelEvent(2001001);
			}
			else
			{
				if (getInt(ROUTE_TYPE_KEY) == 0)
				{
					boolean valid = MiscDao.getInstance().getSettings().getInt("FE_ROUTE_PLANNING_MULTI_ROUTE") == 1;
					if (valid)
					{
						postModelEvent(2025005);
					}
					else
					{
						Address stop = (Address) getValue(mvcId24);
						if (stop != null && stop.getComponents() != null && stop.getComponents().getSourceType() == 6)
						{
							postModelEvent(2025006);
							putBoolean(ROUTE_CHANGED_KEY, true);
						}
						else
						{
							String msg = ResourceManager.getInstance().getStringSource().getString(30154, "nav");
							putValue(alertMessageKey, msg);
							postModelEvent(2001001);
						}
					}
				}
				else
				{
					postModelEvent(2025005);
				}
			}
			break;
		}
		// Stops the map and pending requests before an edit. Saved stops are only written when
		// empty, so repeated edits keep the first pair until 4025006 restores it or a reset
		// removes it.
		case 4025010:
			CitizenMapController.getInstance().clearAll(true);
			cancelRouteRequest();
			// keep the current stops so that they can be restored later
			if (getValue(savedOriginKey) == null)
			{
				putValue(savedOriginKey, getValue(mvcId24));
			}
			if (getValue(savedDestinationKey) == null)
			{
				putValue(savedDestinationKey, getValue(mvcId25));
			}
			if (getInt(ROUTE_TYPE_KEY) == 0)
			{
				postModelEvent(2025007);
			}
			else
			{
				postModelEvent(2025008);
			}
			break;

		case 4025011:
			postModelEvent(2025001);
			break;
		// Requests a new route only when the cache for the current route type is empty; otherwise
		// the existing results are shown again.
		case 4025012:
		    if (getInt(ROUTE_TYPE_KEY) == 0)
		    {
			if (getValue(ROUTES_KEY) == null)
			{
			    cancelRouteRequest();
			    requestLocationRoute();
			}
			else
			{
			    postModelEvent(2025007);
			}
		    }
		    else
		    {
			if (getValue(BUS_ROUTES_KEY) == null)
			{
			    cancelRouteRequest();
			    requestLocationRoute();
			}
			else
			{
			    postModelEvent(2025008);
			}
		    }
			break;
			
		case 4025013:
			if (1 == UpsellStatus.parseStatus("FE_BUS_TRANSFER"))
			{
				this.putValue(KEY_UPSELL_FEATURE, "FE_BUS_TRANSFER");
				postModelEvent(2001009);
			}
			else
			{
				postModelEvent(2025011);
			}
			break;

		// Resumes after an upsell by the feature name stored earlier; an unknown or missing name
		// posts 2001004.
		case 4025014:
		{
			String type = this.getString(KEY_UPSELL_FEATURE);
			if ("FE_NAVIGATION".equals(type))
			{
				postModelEvent(2025004);
			}
			else if ("FE_TURN_MAP".equals(type))
			{
				postModelEvent(2025010);
			}
			else if ("FE_BUS_TRANSFER".equals(type))
			{
				postModelEvent(2025011);
			}
			else
			{
				postModelEvent(2001004);
			}
			break;
		}
		case 4025015:
			if (1 == UpsellStatus.parseStatus("FE_TURN_MAP"))
			{
				this.putValue(KEY_UPSELL_FEATURE, "FE_TURN_MAP");
				postModelEvent(2001009);
			}
			else
			{
				postModelEvent(2025010);
			}
			break;
		case 4025016:
			putBoolean(routeDetailKey, true);
			if (getInt(ROUTE_TYPE_KEY) == 0)
			{
				postModelEvent(2025007);
			}
			else
			{
				postModelEvent(2025008);
			}
			break;		
		case 4025017:
			if (LocationProviderRegistry.instance.isProviderAvailable("gps-179"))
			{
				postModelEvent(2001010);
			}
			else
			{
				postModelEvent(2001011);
			}
			break;
		case 4025018:
			postModelEvent(1001002);
			AppPlatform.getInstance().goHome();
			break;
		// Same reset as case 4025004 when a destination exists; without one it shows alert 30153
		// instead.
		case 4025019:
		    if ((Address) getValue(mvcId25) != null)
	                    {
                        MiscDao.getInstance().getSettings().save();
                        releaseStopAddresses();
                        CitizenMapController.getInstance().pause();
                        remove(savedOriginKey);
                        remove(savedDestinationKey);
                        clearTripFlags();
                        clearNavFlags();
                        restoreRouteState();
                        ensureStopAddresses();
                        postModelEvent(2025001);
	                    }
		    else{
			String msg = ResourceManager.getInstance().getStringSource().getString(30153, "nav");
			putValue(alertMessageKey, msg);
			postModelEvent(2001001);
		    }
		    break;
		// During an active route, the index update runs on the UI thread. Otherwise the selected
		// route's mode is used if the selected index is inside the cached array. For example, 2
		// routes with index 3 leave the mode at -1, and a point-to-point request is sent instead.
		case 4025020:
		{
		    if(RouteController.getInstance().isRouteActive())
		    {
	                DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
	                RouteIndexTask task = new RouteIndexTask(this);
	                canvas.runOnUiThread2(task);		        
		    }
		    else{
		   
    			ParsedAddress destination = ((Address)getValue(mvcId25)).getComponents();
			ParsedAddress origin = ((Address)getValue(mvcId24)).getComponents();
			Object object = getValue(ROUTES_KEY);
			int routeMode = -1;
			if(object != null)
			{
			    Route[] routes = (Route[]) object;
			    int selectedRouteIndex = getInt(SELECTED_ROUTE_KEY);
			    if(selectedRouteIndex < routes.length)
				{
			    	routeMode = routes[selectedRouteIndex].getMode();
				}
			}
			if (routeMode == -1)
			{
				MiscSettings preferences = MiscDao.getInstance().getSettings();
				int routeType = getRouteType();
				int preference = preferences.getInt(15);	
				routeRequestProxy.requestPointToPoint(origin, destination, routeType, preference);
			} else {
			    GpsLocation[] stops = buildRouteStops(origin);
	                    if (stops == null || destination == null || origin == null)
	                    {
	                        throw new IllegalArgumentException(getClass().toString() + ": origin stop or dest stop is null !!");
	                    }
				routeRequestProxy.requestRouteWithOptions(destination, routeMode, stops, stops.length, false, true, false);
			}		    
		    }
		    break;
		}
		case 4025021:
		    if(RouteController.getInstance().isRouteActive())
		    {
			// The engine is told about the change from the last reported index to the selected one
			// before RouteManager switches to that route's mode.
			int newRouteIdx = getInt(SELECTED_ROUTE_KEY);
			
			MicroEngineJNI.notifyRouteChange(currentRouteIndex, getInt(SELECTED_ROUTE_KEY));
			Object object = getValue(ROUTES_KEY);
			Route[] routes = (Route[]) object;
			RouteManager.getInstance().selectRoute(routes[newRouteIdx].getMode());
			currentRouteIndex = newRouteIdx;
		    }
		    break;
		default:
			break;
		}
	}

	/**
	 * Only local route results are handled here. A local answer without routes goes to onError,
	 * which may retry through the server proxy.
	 */
	@Override
	public final void onResponse(final AbstractDataTask action, final int requestId)
	{
		if (action instanceof LocalRouteProxy)
		{
			final Route[] routes = ((LocalRouteProxy) action).getRoutes();
			if (routes != null)
			{
				final int[] routeIds = ((LocalRouteProxy) action).getRouteIds();
				final int[] routeDistances = ((LocalRouteProxy) action).getRouteLengths();
				final int[] routeDurations = ((LocalRouteProxy) action).getRouteTimes();
				final String[] routeNames = ((LocalRouteProxy) action).getRouteNames();
				// The routes are applied and the first one's mode is selected before the UI task
				// stores ids, lengths, times and names.
				RouteController.getInstance().clearRoutes();
				RouteController.getInstance().applyRoutesFlagged(routes, true);
				RouteManager.getInstance().selectRoute(routes[0].getMode());
                DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
                RouteStateRestoreTask task = new RouteStateRestoreTask(this, routes, routeIds, routeDistances, routeDurations, routeNames);
                canvas.runOnUiThread2(task);
			} else
				onError(action, requestId);
		}
	}

	/**
	 * Server results are ignored while routeInProgressKey is set. Route-selection answers trigger
	 * a refresh. A multi-route answer replaces the routes and is saved on the UI thread. For
	 * transit, only Bus_Transfer answers are used.
	 */
	@Override
	protected final void onTransactionResult(final ProxyRequest location, final String isAsyncity)
	{
		if (location instanceof RouteProxy)
		{
		    
			if (!getBooleanValue(routeInProgressKey))
			{
				RouteProxy temp = (RouteProxy) location;
		    	String locale = location.getLocale();
		    	if ("Chunk_Selection_Route".equalsIgnoreCase(locale)
		    	    || "Selection_Route".equalsIgnoreCase(locale))
		    	{
		    		final DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
		    		RouteRefreshTask2 task = new RouteRefreshTask2(this);
		    		canvas.runOnUiThread2(task);
		    	}
		    	else if (locale.equals("Decimated_MultiRoute"))
		    	{
	    			RouteController.getInstance().clearRoutes();
	    			final Route[] readyRoutes = temp.getRoutes();
	    			final int[] readyRouteIds = temp.getRouteIds();
	    			final int[] readyRouteLengths = temp.getRouteLengths();
	    			final int[] readyRouteTimes = temp.getRouteTimes();
	    			final String[] readyRouteNames = temp.getRouteNames();
	    			DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
	    			RouteStateSaveTask task = new RouteStateSaveTask(this, readyRoutes, readyRouteIds, readyRouteLengths,
                                    readyRouteTimes, readyRouteNames);
	    			canvas.runOnUiThread2(task);
		    	}
			}
		}
	    else
		if (location instanceof TransitRouteProxy)
		{
		    if (!getBooleanValue(routeInProgressKey))
		    {
			TransitRouteProxy proxy = (TransitRouteProxy) location;
			String locale = proxy.getLocale();
			if (locale.equals("Bus_Transfer"))
			{
			    final BusInfo[] busInfos = proxy.getBusLines();
			    final String[] directionLocaleNames = proxy.getLineNames();
			    final String[] fromNames = proxy.getStopNames();
			    final String[] toNames = proxy.getDirections();
			    final DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
			    BusStateSaveTask task = new BusStateSaveTask(this, busInfos, directionLocaleNames, fromNames, toNames);
			    canvas.runOnUiThread2(task);
			}
		    }
		}
	}

    /**
     * Unless the model is in state 5, the map is paused, weather is shown, and a rendering-mode
     * task is posted to the map controller.
     */
    @Override
    protected final void onActivate(final boolean isPop)
    {
    	if(currentState != 5)
    	{
    		CitizenMapController.getInstance().pause();
    		CitizenMapController.getInstance().showWeather();
            RenderingModeTask task = new RenderingModeTask(this);
            CitizenMapController.getInstance().post(task);
    	}
    }
	
	/**
	 * Only callback id 0 with a non-null first fix leads to a route request; every other case
	 * posts 2025002.
	 */
	@Override
	public final void onLocations(GpsLocation[] locations, int callbackId)
	{
		if (callbackId == 0)
		{
			GpsLocation location = locations[0];
			if (location != null)
			{
				// Current-location stops are moved to the fix before the request reads them.
				updateStopLocations(location);
				if ("network".equals(location.getProviderName())
					|| "tn_network".equals(location.getProviderName()))
				{
					requestCellRouteChoices(location);		
				}
				else
				{
					requestGpsRouteChoices(location);
				}
	
			}
			else
			{
				postModelEvent(2025002);
			}
		}
		else
		{
			postModelEvent(2025002);
		}
	}

    /**
     * Falls back to a server route when preference 119 exists with count 0, or when no usable
     * region exists; otherwise it shows error 30155. The fallback builds its stops and options the
     * same way as requestRouteChoices and sets a flag on the UI thread.
     */
    @Override
    public final void onError(final AbstractDataTask proxy, final int requestId)
    {
	PreferenceValue preferenceValue = MiscDao.getInstance().getSettings().getPreference(119);
	if (preferenceValue != null && preferenceValue.count == 0 || !RegionDataManager.getInstance().hasUsableRegions())
	{
	    RouteController.getInstance().clearRoutes();
	    Address originStop = (Address) getValue(mvcId24);
	    Address destinationStop = (Address) getValue(mvcId25);
	    ParsedAddress originComponents = originStop.getComponents();
	    ParsedAddress destinationComponents = destinationStop.getComponents();
    	int routeMode = getRouteType();
    	int preference = routeMode == 7 ? 1 : MiscDao.getInstance().getSettings().getInt(15);
    	GpsLocation[] stops = buildRouteStops(originComponents);
    	if (stops == null || destinationComponents == null || originComponents == null)
	    {
	    	// A type-6 origin without a stored last location reaches this throw, because
	    	// buildRouteStops returned null.
	    	throw new IllegalArgumentException(getClass().toString() + ": can't get GPS or stop is null !!");
	    }
        int speed = stops[0].getSpeed();
        MisLogManager misLogManager = MisLogManager.getInstance();
        if (misLogManager.getFilter().isEnabled(730))
    	{
    		FinishMisLog log = misLogManager.getHelpers().createFinishLog();
            log.timestamp = System.currentTimeMillis();
    		log.setSecondaryStatus(destinationStop.getKind());
    		log.setCount(destinationStop.getQuality());
    		Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{log});
    	}
		routeRequestProxy.requestRouteByPoints(destinationComponents, routeMode, preference, stops, stops.length, speed);
		
		DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
	    FlagSetTask task = new FlagSetTask(this);
	    canvas.runOnUiThread2(task);
	}
	else
	{
	    String msg = ResourceManager.getInstance().getStringSource().getString(30155, "nav");
	    showError(msg);
	}
    }

	/**
	 * Stops pending work and lets the map run again.
	 */
	@Override
	protected final void onRelease()
	{
		stopLocationAndRoute();
          CitizenMapController.getInstance().resume();
	}
	
	/**
	 * Stops pending work and clears the map instead of resuming it.
	 */
	@Override
	protected final void onDeactivate()
	{
		stopLocationAndRoute();
		CitizenMapController.getInstance().clearAll(true);
		// its rows go with it, so the page shown again builds them anew rather than restyling them
		putBoolean(ROUTE_DIRTY_KEY, false);
	}
	
	/**
	 * Only route-proxy failures get message 30156; the superclass handles every network error
	 * after that.
	 */
	@Override
	public final void networkError(ProxyRequest action, byte cause)
	{
		if (action instanceof RouteProxy)
		{
			String msg = ResourceManager.getInstance().getStringSource().getString(30156, "nav");
			showError(msg);
		}
		super.networkError(action, cause);
	}
}
