package com.fenvovel.module.location;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.impl.RadioLocationSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.gps.FixesListener;
import com.fenvovel.gps.GpsDataSource;
import com.fenvovel.location.LocationUpdateListener;
import com.fenvovel.gps.GpsLocationProvider;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.LocationProvider2;
import com.fenvovel.location.LocationProviderRegistry;
import com.fenvovel.log.mis.LocationZeroMonitor;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;

import java.util.Vector;

/**
 * This class is the service provider for GPS locations.
 */
public final class LocationService implements FixesListener,
		LocationUpdateListener, TimedTask, com.fenvovel.nav.GpsProvider {
	
	public static int defaultFlags = 0;
	
	/**
	 * Error value sent to listeners whose request expires without enough locations.
	 */
	private static int pendingFlags = 1;
	
	/**
	 * In milliseconds. Also used as the default maximum age of a network location.
	 */
	public static int defaultTimeout = 600000;
	
	/**
	 * Maximum age in milliseconds of a GPS fix, compared against fix timestamps.
	 */
	public static int defaultMaxAge = 10000;
	
	private boolean networkEnabled;
	
	private GpsDataSource gpsProvider;
	
	private long timeOffset;
	
	/**
	 * Fallback coordinates when preference 1036 holds no usable pair and no region or carrier rule
	 * applies.
	 */
	private static int defaultLatitude = 3405348;
	
	private static int defaultLongitude = -11824532;
	
	private static int ukLatitude = 5150276;
	
	private static int ukLongitude = -12603;
	
	private static int brazilLatitude = -1574996;
	
	private static int brazilLongitude = -4792374;
	
	private static int specialLatitude = 3120605;
	
	private static int specialLongitude = 12139875;
	
	private Vector pendingRequests = new Vector();
	
	private Object lock = new Object();
	
	private ServerLocationListener passiveListener;
	
	private NetworkLocationListener networkListener;
	
	/**
	 * Second network candidate, used only when the network listener's last location is missing or
	 * too old.
	 */
	private GpsLocation lastNetworkLocation;
	
	private CellLocationTask networkProbe;

	public static LocationService getInstance() {
		return LocationServiceHolder.instance;
	}

	/**
	 * Constructor used by the singleton holder.
	 */
	LocationService() {
		new Object();
		passiveListener = new ServerLocationListener(this);
		networkListener = new NetworkLocationListener();
	}

	/**
	 * Private method used to get the networkProbe.
	 * If null, then it creates a new instance and returns it.
	 * @return The network probe.
	 */
	private CellLocationTask getNetworkProbe() {
		// Created lazily on the first call.
		if (networkProbe == null)
			networkProbe = new CellLocationTask(this);
		return networkProbe;
	}

	/**
	 * Fills loc from index 0 and returns how many leading entries are usable. Flag bit 1 selects
	 * GPS and bit 2 selects network. Returns 0 unless loc.length equals count.
	 */
	private int fillFromCache(int maxAge, int maxNetworkAge, int flags, 
			int count, GpsLocation[] loc) {
		if (loc == null || loc.length != count)
			return 0;
		// check the cache
		long currentTime = System.currentTimeMillis();

		int added = 0;

		// try to read GPS
		if ((flags & 1) != 0) {
			if (gpsProvider != null)
				added = gpsProvider.copyFixes(count, loc);
			else
				added = 0;

			// check if the fixes are valid
			if (added >= 0) {
        		// Mocked fixes are skipped, so reading the same fix objects again does not shift
        		// them twice. Afterwards, trailing fixes older than maxAge are uncounted, stopping
        		// at the first fresh one from the end.
        		LocationCorrector.instance.applyCorrections(loc);

				// directly write to the non-volatile cache
				if (loc.length > 0 && loc[0] != null && loc[0].getLatitude() != 0 && loc[0].getLongitude() != 0)
					LocationCache.getInstance().setLastLocation(loc[0]);

				// drop the fixes at the end that are too old
				for (int i = added - 1; i >= 0 && loc[i].getTimestamp() <= currentTime - maxAge; i--)
					added--;
			}
		}

		// try to read Network data, either from cache or new read
		// if we have less location points than requested
		if (added < count && ((flags & 2) != 0)) {
			GpsLocation networkLoc = null;

			// The listener's own last location is tried first. A location counts only while
			// timestamp + maxNetworkAge is later than now.
			GpsLocation location = networkListener.lastLocation;
			if (location != null
					&& location.getTimestamp() + maxNetworkAge > System
							.currentTimeMillis()) {
				networkLoc = location;
			}

			if (networkLoc == null) {
				location = this.lastNetworkLocation;
				if (location != null
						&& location.getTimestamp() + maxNetworkAge > System
								.currentTimeMillis()) {
					networkLoc = location;
				}
			}

			if (networkLoc != null) {
    			// This marks the shared network fix as mocked, so later reads of the same object
    			// do not correct it again.
    			LocationCorrector.instance.applyCorrection(networkLoc);

				// added < count here, so this slot exists. The network fix follows any GPS fixes,
				// and the slot holds the shared object.
				int pos = added; // insert at the end
				loc[pos] = networkLoc;

				// remember this as the last Network location (to update the
				// last accuracy in case it changes)
				LocationCache.getInstance().setCachedLocation(networkLoc);
				added++;
			}
		}

		return added;
	}

	/**
	 * This method retrieve up to 'count' locations from the cache of consecutive
	 * GPS generated fixes. This call will return immediately, even
	 * if no fixes are present in the cache.
	 * 
	 * @param location
	 *            The array of locations to be filled in
	 * @param count
	 *            The number of location fixes requested
	 * @return The number of location fixes found in the cache. This may be less than the number of fixes as
	 *         requested and available.
	 */
	public int getCachedLocations(GpsLocation[] location, int count) {
		if (location == null || count > location.length)
			throw new IllegalArgumentException(
					"The locaionts array is less the the count you request... Please fix.");
		// GPS only (flag 1), limited by defaultMaxAge.
		GpsLocation[] slots = new GpsLocation[count];
		System.arraycopy(location, 0, slots, 0, count);
		int found = fillFromCache(defaultMaxAge, 0, 1, count, slots);
		System.arraycopy(slots, 0, location, 0, count);
		return found;
	}

	/**
	 * The heading of the newest GPS fix in the cache, in degrees (a fix keeps the bearing in its
	 * speed field); 0 without one. The navigation engine shows it as the fix direction.
	 */
	public int getColumnSizes() {
		GpsLocation[] newest = { new GpsLocation("") };
		return getCachedLocations(newest, 1) == 1 ? newest[0].getSpeed() : 0;
	}

	/**
	 * This method retrieve up to 'count' locations from the cache of consecutive
	 * GPS and network generated fixes. This call will return immediately, even
	 * if no fixes are present in the cache.
	 * 
	 * @param location
	 *            The array of locations to be filled in
	 * @param count
	 *            The number of location fixes requested
	 * @param age
	 *            Not used; the default ages are applied.
	 * @return The number of location fixes found in the cache. This may be less than the number of fixes as
	 *         requested and available.
	 */
	public int getLocations(GpsLocation[] location, int count, int age) {
		if (location == null || count > location.length)
			throw new IllegalArgumentException(
					"The locaionts array is less the the count you request... Please fix.");
		// The age argument is ignored. Flags 3 ask for GPS and network, with defaultTimeout as the
		// network age.
		GpsLocation[] slots = new GpsLocation[count];
		System.arraycopy(location, 0, slots, 0, count);
		int found = fillFromCache(defaultMaxAge, defaultTimeout, 3, count, slots);
		System.arraycopy(slots, 0, location, 0, count);
		return found;
	}

	/**
	 * This method retrieve up to 'count' locations from the cache of consecutive
	 * GPS and network generated fixes. If enough fixes are found, the listener is
	 * notified right away. Otherwise a pending request is queued, which lasts up to
	 * timeout milliseconds.
	 * 
	 * @param maxAge
	 *            The age of the oldest GPS location that will be accepted.
	 *
	 * @param maxNetworkAge
	 *            The age of the oldest network location that will be accepted.
	 * 
	 * @param timeout
	 *            The time to wait for valid locations
	 * 
	 * @param listener
	 * 	          The pending task which will be notified asynchronously.
	 *
	 * @param flags
	 * 			  location sources to query
	 *
	 * @param count
	 *            The number of GPS fixes to be requested
	 */
	public void requestLocations(int maxAge, int maxNetworkAge, long timeout, LocationBatchListener listener, int flags, int count) {
		// Every slot starts as an empty location so copying and correction always have a non-null
		// target.
		GpsLocation[] location = new GpsLocation[count];
		for (int i = 0; i < count; i++)
			location[i] = new GpsLocation("");

		// try to fill from cache
		int found;
		// When the cache already has enough, the listener is called on this thread with error 0
		// and nothing is queued.
		if ((found = fillFromCache(maxAge, maxNetworkAge, flags, count, location)) >= count)
		    listener.onLocations(location, 0);
		else {
	        synchronized (lock) {
	    		// we have not succeeded to find enough fixes from cache, so we will queue a request
	    		long expiryTime = System.currentTimeMillis() + timeout;
	    		// The found locations stay in the array, so the pending request fills from index
	    		// found onward.
	    		PendingLocationRequest pendingRequest = new PendingLocationRequest(listener, expiryTime, flags, count - found,
	    				location);
	
				// set the remaining criterias in the request
				pendingRequest.maxAge = maxAge;
				// The service registers with the scheduler only when the first request is queued;
				// execute removes it again.
				pendingRequest.maxNetworkAge = maxNetworkAge;

				// check if we need to start the timed event...
				if (pendingRequests.size() == 0)
					TaskScheduler.getInstance().addTask(this);
	
				// ...and add this request to the pending vector
				pendingRequests.addElement(pendingRequest);
	        }
		}
	}

	/**
	 * Return the upload interval of the network probe, or the default one if
	 * there is no network probe yet.
	 * @return the interval
	 */
	public long getLastFixTime() {
		if (networkProbe != null)
			return networkProbe.getUploadInterval();
		return CellLocationTask.defaultUploadInterval;
	}

	public GpsLocation getLocation(int flags) {
		// Maximal ages accept almost any cached fix. The persisted cache is read only if none is
		// found.
		GpsLocation location = getLocationWithin(0x7FFFFFFF, 0x7FFFFFFF, flags);
		if (location != null)
			return location;

		GpsLocation gpsLoc = null;
		GpsLocation cellLoc = null;

		// use GPS data
		if ((flags & 1) != 0)
			gpsLoc = LocationCache.getInstance().getLastLocation();

		// use Network data
		if ((flags & 2) != 0)
			cellLoc = LocationCache.getInstance().getCachedLocation();

		// return best available
		if (gpsLoc != null)
			location = gpsLoc;
		// The network location wins only with a strictly newer fix time; on a tie, GPS is kept.
		if (cellLoc != null
				&& (location == null || cellLoc.getFixTime() > location
						.getFixTime()))
			location = cellLoc;
		return location;
	}

	/**
	 * Obtain the location within certain criteria.
	 * 
	 * @param maxAge
	 *            The maximum age of a GPS location, 0 or negative to use the default
	 * @param maxNetworkAge
	 *            The maximum age of a network location, 0 or negative to use the default
	 * @param locProvider
	 *            The location providers
	 * 
	 * @return The location found that fits the criteria, or null if no such
	 *         location is found
	 */
	protected GpsLocation getLocationWithin(int maxAge, int maxNetworkAge,
			int locProvider) {
		// Non-positive ages fall back to the defaults.
		if (maxAge <= 0)
			maxAge = defaultMaxAge;
		if (maxNetworkAge <= 0)
			maxNetworkAge = defaultTimeout;

		// state: check for locations in cache
		final GpsLocation[] locations = new GpsLocation[1];
		locations[0] = new GpsLocation("");
		// A single slot is requested, so a result above 0 means locations[0] is filled.
		if (fillFromCache(maxAge, maxNetworkAge, locProvider, 1, locations) > 0)
			return locations[0];
		return null;
	}

	/**
	 * Obtain a location with the default ages.
	 *
	 * @param flags
	 *            The location providers
	 * @return The location found, or null if no such location is found
	 */
	public GpsLocation getLocationByFlags(int flags) {
		return getLocationWithin(defaultMaxAge, defaultTimeout, flags);
	}

	/* (non-Javadoc)
	 * @see com.fenvovel.threadpool.TimedTask#execute(long)
	 */
	@Override
	public void execute(long now) {
		// state: we are processing a timed event = we have pending requests
		// 1. process all pending requests as Vector reflect the sequence between different requests
		// we have been added to the pendingRequests vector
		Vector processedRequests = null;
		// 1.1 traverse
		synchronized (lock) {
			// Iterating backwards keeps removeElement from shifting entries not yet visited.
			for (int p = pendingRequests.size() - 1; p >= 0; p--) {
				// 1.2 get a location with given criteria
				PendingLocationRequest req = 
					(PendingLocationRequest)pendingRequests.elementAt(p);
				GpsLocation location = getLocationWithin(req.maxAge, req.maxNetworkAge,
						req.flags);
				// 1.3 process the this request if we get new locations
				if (location != null) {
					// Each request takes at most one location per tick. Duplicates are ignored, so
					// a request completes only as distinct fixes arrive.
					req.addLocation(location);
					// 1.4 once all locations are filled, the listener is notified
					if (req.remaining == 0) {
						// remove the pending entry (can safely be done as we
						// use p as a counter
						// while iterating)
						pendingRequests.removeElement(req);

						if (processedRequests == null)
							processedRequests = new Vector();
						processedRequests.addElement(req);
					}
				}
			}
			// 3. stop the pending tasks if needed
			if (pendingRequests.size() == 0)
				TaskScheduler.getInstance().removeTask(this);
		}
		// Listeners are called after lock is released, so a listener may queue a new request from
		// its callback.
		if (processedRequests != null) {
			for (int i = 0; i < processedRequests.size(); i++) {
				PendingLocationRequest req = (PendingLocationRequest) processedRequests
						.elementAt(i);
				req.listener.onLocations(req.locations, 0);
			}
		} else {
			// Expiry is checked only on ticks that completed no request.
			notifyExpiredRequests();
		}
	}

	private void notifyExpiredRequests() {
		Vector expiredRequests = null;
		synchronized (lock) {
			long now = System.currentTimeMillis();
			for (int p = pendingRequests.size() - 1; p >= 0; p--) {
				PendingLocationRequest req = (PendingLocationRequest) pendingRequests
						.elementAt(p);

				// if the task has expired, we take the expired ones to notify
				// the corresponding listeners
				if (req.expiryTime <= now) {
					pendingRequests.removeElement(req);
					if (expiredRequests == null)
						expiredRequests = new Vector();
					expiredRequests.addElement(req);
				}
			}

			// 3. stop the pending tasks if needed
			if (pendingRequests.size() == 0)
				TaskScheduler.getInstance().removeTask(this);
		}
		if (expiredRequests != null) {
			for (int i = 0; i < expiredRequests.size(); i++) {
				PendingLocationRequest req = (PendingLocationRequest) expiredRequests
						.elementAt(i);
				// Expired requests get a null array and pendingFlags as the error.
				req.listener.onLocations(null, pendingFlags);
			}
		}
	}

	/**
	 * Set the GPS provider for this location service.
	 * 
	 * @param gpsService
	 *            The GPS provider
	 */
	public void setDataSource(GpsDataSource gpsService) {
		gpsProvider = gpsService;
		// Each new provider gets a fresh filter with an empty history.
		gpsProvider.setFilter(new LocationFixFilter());
	}

	/**
	 * Forward the listener added to the location service to the internal
	 * GpsDataSource instance
	 * 
	 * @param listener
	 *            The GpsListener instance
	 */
	public void forwardGpsEvent(LocationUpdateListener listener) {
		if (gpsProvider != null)
			gpsProvider.addListener(listener);
	}

	/**
	 * Invoked when a new GPS location is available.
	 * 
	 * @param location
	 *            The GPS location
	 */
	@Override
	public void onLocationUpdate(GpsLocation location) {
		// record the GPS fix, if any
		if (location != null
				&& location.getProviderName().equals("gps-179")) {
			// Only fixes from the provider named "gps-179" are recorded here.
			recordLocation(location, "GPS");
		}
	}

	/**
	 * Record the location to the cache.
	 * 
	 * @param location
	 *            The location received.
	 * @param source
	 *            The source of the location.
	 */
	public void recordLocation(GpsLocation location, String source) {
		passiveListener.requestLocation(location, source);
	}

	@Override
	public long getInterval() {
		synchronized (lock) {
			// the earlest time to process the request, i.e., the minimum delay
			long time = System.currentTimeMillis();
			long delay = Long.MAX_VALUE;
			for (int i = pendingRequests.size() - 1; i >= 0; i--) {
				PendingLocationRequest req = (PendingLocationRequest) pendingRequests
						.elementAt(i);
				if (req.expiryTime - time < delay)
					delay = req.expiryTime - time;
			}
			// The delay runs until the nearest expiry, capped at 1000 ms, and can be negative for
			// an already expired request. With no requests it is 1000.
			if (delay > 1000L)
				delay = 1000L;
			return delay;
		}
	}

	@Override
	public void onFixes(GpsLocation[] locations, int error) {
		// Fixes are corrected in place; mocked ones are skipped.
		LocationCorrector.instance.applyCorrections(locations);

		// notify the client about the new fix(es), if there is one
		LocationBatchListener localCopy = null;
		if (localCopy != null)
			localCopy.onLocations(locations, error);
	}

	@Override
	public void setLastRun(long timeOffset) {
		this.timeOffset = timeOffset;
	}

	@Override
	public long getLastRun() {
		return timeOffset;
	}

	protected void onNetworkLocation(GpsLocation networkLoc) {
		boolean isNetworkEnabled = false;
		if (networkLoc != null && networkLoc.getProviderName() != null) {
			// Only the "network" and "tn_network" providers update the caches and enable the
			// probe. Any other or null location disables it.
			if (networkLoc.getProviderName().equals("network") ||
					networkLoc.getProviderName().equals("tn_network")) {
				isNetworkEnabled = true;
				LocationCache.getInstance().setCachedLocation(networkLoc);
				lastNetworkLocation = networkLoc;
			}
		}
		getNetworkProbe().scheduleForced(isNetworkEnabled);			// force to enable or disable the network probe
		// Pending requests are processed at once so they can take the new network fix without
		// waiting for the next tick.
		execute(System.currentTimeMillis());
	}

	/**
	 * Get the source type of the GPS provider in use.
	 *
	 * @return the source type of the GPS provider
	 */
	public String getProviderName() {
		return gpsProvider.getSourceType();
	}

	/**
	 * Schedule the network probe, if it is enabled in the settings.
	 */
	public void updateNetworkProbe() {
		if (MiscDao.getInstance().getSettings().isNetworkProbeEnabled()) {
			try {
				getNetworkProbe().schedule();
			} catch (Exception e) {
				Log2.logError(getClass().getName(), e);
			}
		}
	}

	/**
	 * clear all pending location requests.
	 */
	public void clearPending() {
		synchronized (lock) {
			pendingRequests.removeAllElements();
			TaskScheduler.getInstance().removeTask(this);
		}
	}

	/**
	 * The method called to request a server location right away, preempting any other events (scheduled or not)
	 * @return always true
    */
	protected boolean requestNetworkLocation() {
		ServerLocationListener passiveListener = this.passiveListener;
		RadioLocationSource radioLocation;
		radioLocation = ServerProxyFactory.createLocationProxy(
				null, AppContext.getInstance().getConfig(), passiveListener);

		int trackingCode = 0;
		if (MiscDao.getInstance().getSettings() != null)
			trackingCode = MiscDao.getInstance().
					getSettings().getInt(1023);
		// A negative tracking code in preference 1023 is reset to 0 and stored back.
		if (trackingCode < 0) {
		    MiscDao.getInstance().getSettings()
					.putInt(1023, 0);
			trackingCode = 0;
		}

		radioLocation.updateRadioInfo(RadioProvider.instance.getCellInfo(), trackingCode);
		return true;
	}

	/**
	 * The method used to disable the network request
	 */
	protected void disableNetwork() {
		getNetworkProbe().scheduleForced(false);
	}

	/**
	 * Start up the location provider.
	 */
	public void start() {
		// start up the GPS provider
		if (gpsProvider != null) {
			gpsProvider.start();
			// Each listener is removed before being added, so repeated start calls do not register
			// it twice.
			removeGpsListener(this);
			forwardGpsEvent(this);
			removeGpsListener(LocationZeroMonitor.getInstance());
			forwardGpsEvent(LocationZeroMonitor.getInstance());

			if ("along_route".equals(gpsProvider.getSourceType())) {
				// only do this if we are in along_route
				LocationProvider2 provider = LocationProviderRegistry.instance
						.getProvider("along_route");
				GpsLocation loc = LocationService.getDefaultLocation();
				((GpsLocationProvider) provider).setPosition(loc
						.getLatitude(), loc.getLongitude());
			}
		}
		networkEnabled = LocationProviderRegistry.instance
				.isProviderAvailable("network");
		// Network updates are requested every 60000 ms.
		if (networkEnabled)
			LocationProviderRegistry.instance.requestLocationUpdates(
					"network", 60000L, 0.0F, 60000, 0,
					networkListener);
	}


	/**
	 * Stop the location provider.
	 */
	public void stop() {
		// stop the GPS provider
		if (gpsProvider != null)
			gpsProvider.stop();
		// stop the network provider
		LocationProviderRegistry.instance
				.removeProvider("network");
		// also write the non-volatile cache to persistent cache
		LocationCache.getInstance().persist();
	}

	private void removeGpsListener(LocationUpdateListener listener) {
		if (gpsProvider != null)
			gpsProvider.removeListener(listener);
	}

	/**
	 * The method fills in the given location with the default location.
	 *
	 * @return A fake location where client knows where is the location on the map.
	 */
	public static GpsLocation getDefaultLocation() {
		final long now = System.currentTimeMillis();
		int latitude = 0, longitude = 0;
		boolean isDefaultLocSet = false;

		// check default location in registry
        String latLon = MiscDao.getInstance().getSettings().getString(1036);

		if (latLon != null) {
			// The preference holds "lat,lon" as integers. A missing comma, a leading comma or a
			// parse failure falls through to the region and carrier defaults.
			int comaPos = latLon.indexOf(',');
			if (comaPos > 0) {
				try {
					String latStr = latLon.substring(0, comaPos);
					String lonStr = latLon.substring(comaPos + 1);

					latitude = Integer.parseInt(latStr);
					longitude = Integer.parseInt(lonStr);
					isDefaultLocSet = true;
				} catch (Exception ex) {
				}
			}
		}

		// check default location for the client (use hard coded values if
		// missing)
		if (!isDefaultLocSet) {
			// The special region takes precedence over any carrier match.
			if (ModuleConfig.isSpecialRegion()) {
				latitude = specialLatitude;
				longitude = specialLongitude;
			}
			else if ("t-mobile-uk".equals(ModuleConfig.carrier)) {
				latitude = ukLatitude;
				longitude = ukLongitude;
			} else if ("vivo".equals(ModuleConfig.carrier)) {
				latitude = brazilLatitude;
				longitude = brazilLongitude;
			} else {
				latitude = defaultLatitude;
				longitude = defaultLongitude;
			}
		}

		GpsLocation defaultLocation = new GpsLocation("");
		defaultLocation.setLatitude(latitude);
		defaultLocation.setLongitude(longitude);
		defaultLocation.setAltitude(0);
		defaultLocation.setAccuracy(0.0F);
		defaultLocation.setSpeed(0);
		defaultLocation.setStatus(0);
		// The fix time is the current wall-clock time in milliseconds; the other measured values
		// are zeroed.
		defaultLocation.setFixTime(now);

		return defaultLocation;
	}

}
