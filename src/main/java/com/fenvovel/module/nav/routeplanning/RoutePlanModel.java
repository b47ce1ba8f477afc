/*
 * Plans routes between an origin and a destination address that the model keeps in its key/value
 * store, and sends a route-by-points request through a route proxy. Commands arrive in
 * handleCommand, and a full request runs prepareAddresses, then updateRouteFromLocation. That step
 * either calls startRouteCalculation at once or waits for a fix in onLocations. Results come back
 * in onTransactionResult, which hands them to a RouteResultRunnable on the UI thread. A pending
 * flag is set by cancelRouteRequest and cleared just before each request, so results arriving
 * after a cancel are dropped.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.FinishMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.module.TurnArrowHelper;
import com.fenvovel.module.location.LocationBatchListener;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.nav.Navigation;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import java.util.Vector;

final class RoutePlanModel extends TransactionHandler implements LocationBatchListener, RoutePlanningKeys {
  
  /**
   * Caps the status of network-provider fixes in requestCellLocationRoutes: a status of 80 becomes
   * 50, while 30 stays 30.
   */
  private static int maxAccuracy;
  /**
   * Passed as the third argument of every requestLocations call here; 45000 ms is 45 seconds.
   */
  private static int locationTimeoutMs;
  
  static {
    maxAccuracy = 50;
    locationTimeoutMs = 45000;
  }
  
  /**
   * Created once; this model is handed to the factory as its listener, and route results are
   * handled in onTransactionResult.
   */
  private RouteProxy routeRequester;
  
  public RoutePlanModel() {
    ReadyCallback readyCallback = ServerProxyFactory.createTrackProxy(
        null, AppContext.getInstance().getConfig(), null);
    routeRequester = ServerProxyFactory.createRouteWithCallback(
        null, AppContext.getInstance().getConfig(), this, readyCallback);
  }
  
  /**
   * Fills in a missing origin with a current-location marker, so later steps take its coordinates
   * from a live fix. A missing destination throws IllegalArgumentException.
   */
  private void prepareAddresses() {
    Address from = (Address)getValue(mvcId24);
    if (from == null) {
      ParsedAddress parsedFrom = new ParsedAddress();
      // 6: the current location
      parsedFrom.setSourceType((byte) 6);
      from = new Address();
      from.setComponents(parsedFrom);
    }
    putValue(mvcId24, from);
    Address to = (Address)getValue(mvcId25);
    if (to == null) {
      throw new IllegalArgumentException(getClass().toString() + ": dest stop is null");
    }
    putValue(mvcId25, to);
  }
  
  /**
   * Nothing is saved for a null address, a current-location marker or a missing address book. The
   * serialize and deserialize round trip gives a separate copy, so setting kind, quality and
   * create time leaves the model's address unchanged.
   */
  private static void cacheAddress(Address adr) {
    if (adr != null) {
      ParsedAddress components = adr.getComponents();
      
      // 6: the current location
      if (components == null || components.getSourceType() != 6) {
        byte[] ary = SerializerFactory.instance.getAddressSerializer().serializeAddress(adr);
        Address adrx = SerializerFactory.instance.getAddressSerializer().deserializeAddress(ary);
        adrx.setKind((byte)1); 
        // Quality 2 when the address has a POI, 3 otherwise.
        if (adrx.getPoi() != null) {
          adrx.setQuality(2);
        } else {
          adrx.setQuality(3);
        }
        AddressBook addressBook = MiscDao.getInstance().getAddressBook();
        if (addressBook != null) {
          adrx.setCreateTime(System.currentTimeMillis());
          addressBook.addAddress(adrx, true);
          addressBook.save();
        }
      }
    }
  }
  
  /**
   * Copies the fix into a new "network" GpsLocation before capping its status, so the caller's
   * object is not changed.
   */
  private void requestCellLocationRoutes(GpsLocation location) {
    Log2.log(0, getClass().toString(), "Route Plan model :: requestCellLocationBasedRouteChoices");            
    if (Navigation.getInstance().isWorkerAlive()) {
      Navigation.getInstance().stop();
    }
    GpsLocation loc = new GpsLocation("network");
    loc.copyFrom(location);
    loc.setStatus(Math.min(loc.getStatus(), maxAccuracy));
    putValue(KEY_LAST_LOCATION, loc);
    startRouteCalculation();
  }
  
  /**
   * Inserting at index 0 twice gives the order [140, 30, queued items...]; a null or empty queue
   * plays just [140].
   */
  private static void playAudioQueue(Vector audioQueue) {
    if (audioQueue == null) {
      audioQueue = new Vector();
    } else {
      if (audioQueue.size() > 0) {
        audioQueue.insertElementAt(AudioPrompts.createAudio(AudioPrompts.fromId(30)), 0);
      }
    }
    audioQueue.insertElementAt(AudioPrompts.createAudio(AudioPrompts.fromId(140)), 0);
    MediaAudioManager.getInstance().playAudioList(audioQueue);
  }
  
  /**
   * Throws IllegalArgumentException when no origin fix can be built or either stop lacks parsed
   * components.
   */
  private void startRouteCalculation() {
    GpsLocation[] gps = null;
    int num;
    
    resetRouteState();
    LocationService.getInstance().clearPending();
    AppContext.getInstance().getConfig().cancel("Decimated_MultiRoute");
    Address fromStop = (Address)getValue(mvcId24);
    Address toStop = (Address)getValue(mvcId25);
    ParsedAddress components = fromStop.getComponents();
    ParsedAddress toComponents = toStop.getComponents();
    if (components != null) {
      byte from_type = components.getSourceType();
      // origin fixes for the route request
      gps = new GpsLocation[3];
      // Fills every slot so the array never holds nulls before the origin fix is chosen.
      for (int i = 0; i < 3; i++) {
        gps[i] = new GpsLocation("");
      }
      int j = 0;
      // 6: the origin is the current location
      if (from_type != 6) {
        gps[j].setFixTime(System.currentTimeMillis());
        gps[j].setLatitude(components.getLatitude());
        gps[j].setLongitude(components.getLongitude());
        gps[j].setAltitude(0);
        gps[j].setSpeed(-1);
        gps[j].setAccuracy(5.0f);
        gps[j].setStatus(0);
        gps[j].setValid(true);
        j++;
      } else {
        // A current-location origin needs KEY_LAST_LOCATION, stored by requestGpsRoutes or
        // requestCellLocationRoutes. If it is absent, j stays 0, gps becomes null and the check
        // below throws.
        Object obj = getValue(KEY_LAST_LOCATION);
        if (obj != null) {
          gps[j] = (GpsLocation)obj;
          j++;
        }
      }
      if (j == 0) {
        gps = null;
      } else if (1 < gps.length) {
        gps[1] = gps[0];
        gps[2] = gps[0];
      } 
    }
    if ((gps == null) || (toComponents == null) || (components == null)) {
        throw new IllegalArgumentException(getClass().toString() + ": can't get GPS or stop is null !!");
    }
    
    // -1 means no value was given, so setting 0 is used. A num of 7 forces type 1, while e.g. num
    // 2 takes type from setting 15.
    num = getInt(mvcId78);
    if (num == -1) {
      num = MiscDao.getInstance().getSettings().getInt(0);
    }
    
    int type = (num == 7) ? 1 : MiscDao.getInstance().getSettings().getInt(15);
    // An address origin always sends -1 here.
    int gpsSpeed = gps[0].getSpeed();
    
    // Cleared right before sending so the coming result passes the check in onTransactionResult.
    putBoolean(ROUTE_PENDING_KEY, false);
    
    MisLogManager misLogManager = MisLogManager.getInstance();
    if (misLogManager.getFilter().isEnabled(730)) {
      FinishMisLog finishMisLog = misLogManager.getHelpers().createFinishLog();
      finishMisLog.timestamp = System.currentTimeMillis();
      finishMisLog.setSecondaryStatus(toStop.getKind());
      finishMisLog.setCount(toStop.getQuality());
      Log2.logWithArgs(0, 
          getClass().getName(), 
          "process_mis_log", 
          new Object[] {finishMisLog});
    }
    
    // Sends the destination, num, type, all three fixes and a count of 3.
    routeRequester.requestRouteByPoints(toComponents, num, type, gps, gps.length, gpsSpeed);
  }

  /**
   * Unlike the network path, the fix is stored as given with no status cap.
   */
  private void requestGpsRoutes(GpsLocation location) {
    Log2.log(0, getClass().toString(), "Route Plan model :: requestGpsBasedRouteChoices");                     
    if (Navigation.getInstance().isWorkerAlive()) {
      Navigation.getInstance().stop();
    }
    putValue(KEY_LAST_LOCATION, location);
    startRouteCalculation();
  }
  
  /**
   * The prompt is chosen from the count of preference 0, and a missing preference or unlisted
   * count falls back to 227. For count 3 with queued items a and b, the order becomes [225, 229,
   * 30, a, b].
   */
  private static void playRouteAudio(Vector audioQueue) {
    PreferenceValue vt = MiscDao.getInstance().getSettings().getPreference(0);
    int routeType = (vt != null) ? vt.count : 1;
    int audioId;
    
    switch (routeType) {
    case 1:
      audioId = 227;
      break;
    case 2:
      audioId = 228;
      break;
    case 3:
      audioId = 229;
      break;
    case 7:
      audioId = 231;
      break;
    default:
      audioId = 227;
      break;
    }
    
    if (audioQueue == null) {
      audioQueue = new Vector();
    } else {
      if (audioQueue.size() > 0) {
        audioQueue.insertElementAt(AudioPrompts.createAudio(AudioPrompts.fromId(30)), 0);
      }
    }
    
    audioQueue.insertElementAt(AudioPrompts.createAudio(AudioPrompts.fromId(audioId)), 0);
    
    audioQueue.insertElementAt(AudioPrompts.createAudio(AudioPrompts.fromId(225)), 0);
    
    MediaAudioManager.getInstance().playAudioList(audioQueue);
  }
  
  /**
   * Run before each new request and on cancel, so stale results never remain next to a new
   * selection.
   */
  private void resetRouteState() {
    removeValue(ROUTES_KEY);
    removeValue(ROUTE_IDS_KEY);
    removeValue(ROUTE_LENGTHS_KEY);
    removeValue(ROUTE_TIMES_KEY);
    putValue(SELECTED_ROUTE_KEY, 0);
  }
  
  /**
   * Writes the fix's coordinates into each stop marked as current location. Null stops or
   * components are skipped.
   */
  private void fillStopLocations(GpsLocation location) {
    Address stop = (Address)getValue(mvcId24);
    if (stop != null) {
      ParsedAddress addr = stop.getComponents();
      if (addr != null && addr.getSourceType() == 6) {
        addr.setLatitude(location.getLatitude());
        addr.setLongitude(location.getLongitude());
      }
    }
    
    stop = (Address)getValue(mvcId25);
    if (stop != null) {
      ParsedAddress addr = stop.getComponents();
      if (addr != null && addr.getSourceType() == 6) {
        addr.setLatitude(location.getLatitude());
        addr.setLongitude(location.getLongitude());
      }
    }
  }
  
  /**
   * The origin is checked first, and the destination only when the origin is not a
   * current-location marker. An immediate fix routes straight away, and otherwise an asynchronous
   * request calls onLocations later.
   */
  private void updateRouteFromLocation() {
    ParsedAddress components;
    boolean needLocation = false;
    Address stop = (Address)getValue(mvcId24);
    
    components = stop.getComponents();
    
    if (components != null 
        && components.getSourceType() == 6) {
      needLocation = true;
    } else {
      stop = (Address)getValue(mvcId25);
      components = stop.getComponents();
      if (components != null 
          && components.getSourceType() == 6) {
        needLocation = true;
      }
    }
    if (needLocation) {
      // Dropped so startRouteCalculation cannot reuse an older fix.
      removeValue(KEY_LAST_LOCATION);
      GpsLocation location
      = LocationService.getInstance().getLocationByFlags(3);
      if (location != null) {
        fillStopLocations(location);
        // Providers "network" and "tn_network" take the capped cell path; all others take the GPS
        // path.
        if (location.getProviderName().equals("network")
            || location.getProviderName().equals("tn_network")) {
          requestCellLocationRoutes(location);
        } else {
          requestGpsRoutes(location);
        }
      } else {
        // This model is the listener, so the fix arrives in onLocations.
        LocationService.getInstance().updateNetworkProbe();
        LocationService.getInstance()
        .requestLocations(LocationService.defaultMaxAge,
            LocationService.defaultTimeout,
            locationTimeoutMs, this,
            3, 1);
      }
    } else {
      startRouteCalculation();
    }
    // Audio plays whether the route request was sent now or still waits for a fix.
    if (getBooleanValue(USE_GENERIC_AUDIO_KEY)) {
      playAudioQueue(getVector(AUDIO_QUEUE_KEY));
    } else {
      playRouteAudio(getVector(AUDIO_QUEUE_KEY));
    }
  }
  
  /**
   * Setting the flag first makes onTransactionResult ignore results from the cancelled request
   * until startRouteCalculation clears it again.
   */
  private void cancelRouteRequest() {
    putBoolean(ROUTE_PENDING_KEY, true);
    resetRouteState();
    LocationService.getInstance().clearPending();
    AppContext.getInstance().getConfig().cancel("Decimated_MultiRoute");
  }
  
  /**
   * Same cleanup as a cancel but leaves stored results and the pending flag alone.
   */
  private static void stopLocationUpdates() {
    LocationService.getInstance().clearPending();
    AppContext.getInstance().getConfig().cancel("Decimated_MultiRoute");
  }
  
  /**
   * Saves both stops to the address book; current-location markers are skipped in cacheAddress.
   */
  private void refreshAddresses() {
    Address x = (Address)getValue(mvcId24);
    Address y = (Address)getValue(mvcId25);
    cacheAddress(x);
    cacheAddress(y);
  }
  
  // lets the result runnable post the routes-ready event
  void postRoutesReady() {
    postModelEvent(2025001);
  }
  
  @Override
  protected final void handleCommand(int command) {
    switch(command) {
    case 4025001:
      // reset routes
      cancelRouteRequest();
      prepareAddresses();
      updateRouteFromLocation();
      postModelEvent(2025001);
      break;
    case 4025002:
      LocationService.getInstance().requestLocations(LocationService.defaultMaxAge,
          LocationService.defaultTimeout,
          locationTimeoutMs, this,
          3, 1);
      break;
    case 4025003:
      // Copies KEY_ADDRESS into the origin or the destination depending on ORIGIN_SELECTED_KEY; a
      // null address is ignored.
      boolean selFrom = getBooleanValue(ORIGIN_SELECTED_KEY);
      Address stop = (Address)getValue(KEY_ADDRESS);
      if (stop != null) {
        if (selFrom) {
          putValue(mvcId24, stop);
        } else {
          putValue(mvcId25, stop);
        }
      }
      break;
    case 4025004:
      // Clears settings before recalculating, then saves both stops.
      MiscDao.getInstance().getSettings().clear();
      updateRouteFromLocation();
      refreshAddresses();
      break;
    case 4025005:
      cancelRouteRequest();
      break;
    case 4025006:
      MiscDao.getInstance().getSettings().clear();
      MiscDao.getInstance().getSettings().revert();
      break;
    case 4025007:
      // A status of 1 posts 2001009 with the feature name stored; any other status posts 2025004.
      if (UpsellStatus.parseStatus("FE_NAVIGATION") == 1) {
        putValue(KEY_UPSELL_FEATURE, "FE_NAVIGATION");
        postModelEvent(2001009);
      } else {
        postModelEvent(2025004);
      }
      break;
    case 4025008:
      prepareAddresses();
      break;
    case 4025009:
      MiscDao.getInstance().getSettings().clear();
      refreshAddresses();
      // Only the value 1 counts as multi-route support; otherwise 2025006 is posted and audio
      // plays at once.
      int val1 = MiscDao.getInstance().getSettings().getInt("FE_ROUTE_PLANNING_MULTI_ROUTE");
      boolean supportMultiRoute = (val1 == 1);
      if (supportMultiRoute) {
        postModelEvent(2025005);
      } else {
        postModelEvent(2025006);
        if (getBooleanValue(USE_GENERIC_AUDIO_KEY)) {
          playAudioQueue(getVector(AUDIO_QUEUE_KEY));
        } else {
          playRouteAudio(getVector(AUDIO_QUEUE_KEY));
        }
      }
      break;
    }
  }
  
  @Override
  protected final void onTransactionResult(ProxyRequest trans, String result) {
    // Results are dropped while the pending flag is set, i.e. after a cancel until the next
    // request.
    if (trans instanceof RouteProxy
        && !getBooleanValue(ROUTE_PENDING_KEY)) {
      RouteProxy dr = (RouteProxy)trans;
      String locale = trans.getLocale();
      // Only results whose getLocale returns "Decimated_MultiRoute" are handled; others are
      // ignored.
      if (locale.equals("Decimated_MultiRoute")) {
        Route[] routes = dr.getRoutes();
        int[] ids = dr.getRouteIds();
        int[] lengths = dr.getRouteLengths();
        int[] times = dr.getRouteTimes();
        DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;
        // Model values are written on the UI thread by the runnable rather than on the callback
        // thread.
        canvas.runOnUiThread2(
            new RouteResultRunnable(this, routes, ids, times, lengths));
      }
    }
  }
  
  @Override
  protected final void onActivate(boolean showing) {
    // Paused here and resumed in onDeactivate.
    CitizenMapController.getInstance().pause();
  }
  
  @Override
  public final void onLocations(GpsLocation[] locations, int locationCount) {
    // With a count of 0 and a non-null first entry, the fix fills the stops and routes by
    // provider; every other case posts 2025002.
    if (locationCount == 0) {
      GpsLocation location = locations[0];
      if (location != null) {
        fillStopLocations(location);
        if ("network".equals(location.getProviderName())
            || "tn_network".equals(location.getProviderName())) {
          requestCellLocationRoutes(location);
        } else {
          requestGpsRoutes(location);
        }
      } else {
        postModelEvent(2025002);
      }
    } else {
      postModelEvent(2025002);
    }
  }
  
  @Override
  protected final void onRelease() {
    stopLocationUpdates();
  }
  
  @Override
  protected final void onDeactivate() {
    // Cancels pending location and route work, resets the turn arrows and resumes the map paused
    // in onActivate.
    stopLocationUpdates();
    TurnArrowHelper.resetArrowState();
    CitizenMapController.getInstance().refreshOverlays();
    CitizenMapController.getInstance().resume();
  }
}
