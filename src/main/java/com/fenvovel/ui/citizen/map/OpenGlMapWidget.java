/*
 * Hosts an OpenGL map engine inside a render widget and turns pointer input and map hit results
 * into posted tasks and callbacks. initialize() starts a thread pool, copies bundled map resources
 * into storage, installs a MapRenderer and posts MapInitTask. It then polls until that task has
 * created the engine, set up its cache and resource path, and handed the engine to the renderer.
 * Touch events are sorted in onEvent into multi-touch, long press, double tap and plain gesture
 * tasks. handleTap resolves a tap against annotations, map objects, annotated widgets and map
 * entries, in that order. Most methods reach shared state by casting the inherited renderer to
 * MapRenderer.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapCredentials;
import com.fenvovel.android.map.MapClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapEntry;
import com.fenvovel.android.map.MapHit;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.android.map.MapObject;
import com.fenvovel.android.map.MapPoint;
import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.jni.JniTnMapClientSupport;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MapCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.localproxy.LocalProxyTask;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.logger.Log2;
import com.fenvovel.map.MapRenderListener;
import com.fenvovel.persistent.StorageFile;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.res.ResourceConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.android.AndroidScreen;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.RenderWidget;

import java.io.IOException;
import java.io.OutputStream;

public final class OpenGlMapWidget extends RenderWidget implements MapRenderListener {
	protected MapEngine mapEngine;
	/**
	 * Built from the storage prefix, so a prefix "p" gives "/p_opengl_map_resource/";
	 * setupResourcePath appends it to the app files directory when it needs a fallback path.
	 */
	static String resourceRoot = "/" + StoreFactory.context.getPrefix() + "_opengl_map_resource/"; 
	public static String mapCachePath = "/" + StoreFactory.context.getPrefix() + "_opengl_map_cache/";
	/**
	 * Sub-directory of resourceRoot that receives the highResAssets group during
	 * copyOpenGlResources.
	 */
	private static String poiResPath = resourceRoot + "poi_res/";
	/**
	 * Evaluated once at class load as 30 times the screen density, e.g. 60 at density 2.0, and
	 * requires GraphicsFactory.instance to be an AndroidScreen by then.
	 */
	static final float markerScale = 30 *((AndroidScreen)GraphicsFactory.instance).getDensity(); 
	/**
	 * Stays empty until checkResourceFile stores the directory part of the first file path it
	 * checks; setupResourcePath treats empty as "no path yet".
	 */
	static String resourcePath = "";
	/**
	 * Integer.MIN_VALUE marks that paint has not yet read the listener's mode; once read, the
	 * value is kept for later paints.
	 */
	private int lastStatus = Integer.MIN_VALUE;
	/**
	 * Set by initMapCache to the byte size passed to the engine's cache.
	 */
	long cacheSize;
	/**
	 * Written only by setServerConfig and read by applyServerConfig for the JNI client support.
	 */
	String proxyHost, deviceString;
	int proxyPort;
	private MapEventListener mapListener;
	/**
	 * Refreshed on every pointer event in onEvent, even when gestures are disabled.
	 */
	private long lastTouchTime;
	/**
	 * The two latest action-0 events (Recent newest, Old before it) and the two latest action-1
	 * events (Latest newest, Oldest before it), which feed the double-tap check.
	 */
	private PointerEvent pastTouchOld,pastTouchOldest,pastTouchRecent,pastTouchLatest;
	private boolean gesturesEnabled = true;
	int lastX;
	int lastY;
	
	int zoomSteps = 0;
	int frameCount = 0;
	/**
	 * Pointer count of the previous event that reached the gesture code; used to detect the end of
	 * a multi-touch and handed to TouchGestureTask.
	 */
	int lastPointerCount = 0;
	float currentScale = 0;
	long lastUpdateTime = -1L;
	/**
	 * One-element arrays shaped as out-parameters, like the ones findFirstLocation fills.
	 */
	final double[] locationX = new double[1], locationY = new double[1];
    /**
     * Becomes true at the end of setupResourcePath, whether or not a resource path was passed to
     * the engine.
     */
    boolean mapReady = false;
	/**
	 * The press point that a long press and a following tap are measured from; -1 means none.
	 */
	int pendingCount = -1, resultCode = -1;
	long lastCheckTime = -1;
	/**
	 * Guards initMapCache so the engine cache is set up at most once; it stays false when no cache
	 * file is available, so a later call can try again.
	 */
	boolean cacheInitialized = false;

	OpenGlMapWidget(int id, int threadId) {
	    // The id argument is not passed on; the superclass always receives 11111 together with
	    // threadId.
	    super(11111, threadId);
	}
	
	/**
	 * Skips copying when the last config asset already exists and setting 1029 is true; otherwise
	 * copies every asset group, then records the combined outcome in 1029 so a failed run is
	 * repeated next time.
	 */
	final void copyOpenGlResources() {
		String resourceRoot = OpenGlMapWidget.resourceRoot;
		// copy only when the last resource file is missing or the last copy did not succeed
		if(checkResourceFile(resourceRoot, MapResources.configAssets[(MapResources.configAssets.length-1)], 1)
				&& MiscDao.getInstance().getSettings().getBoolean(1029)) return;
		
		// Each copy step runs even after an earlier one failed; any failure only clears this flag.
		boolean isOK = true;
		if(!copyFiles(resourceRoot, MapResources.configAssets, 1,2)) { isOK = false; }
		if(!copyFiles(resourceRoot, MapResources.textureAssets , 1,1)){ isOK = false; }
		if(!copyFiles(resourceRoot, MapResources.emptyAssets, 1,0)) { isOK = false; }
		if(!createResourceDir(poiResPath,1)){ isOK = false; }
		if(!copyFiles(poiResPath, MapResources.highResAssets, 1,3)){ isOK = false; }
		Log2.log(1, getClass().getName(), "OpenGL Resouce Copy Files status = " + isOK);
		// Stored and flushed at once so the next start sees whether the last copy succeeded.
		MiscDao.getInstance().getSettings().putBoolean(1029,isOK);
		MiscDao.getInstance().getSettings().store.flush();
	}
	
	/**
	 * Maps action 0 to 0, swaps 1 and 2, and returns -1 for any other action, e.g. action 5 gives
	 * -1.
	 */
	static int toActionCode(PointerEvent event) {
		int code;
		switch (event.action) {
			case 0:
				code = 0;
				break;
			case 1:
				code = 2;
				break;
			case 2:
				code = 1;
				break;
			default:
				code = -1;
				break;
		}
		return code;
	}
	
	/**
	 * Rescales a hit from the engine's box into widget space: with hit.x 50, a box 100 wide and a
	 * widget 200 wide, out[0] is 100. The height uses the absolute box height, so an upside-down
	 * box still gives a positive scale.
	 */
	static void toScreenCoords(MapHit hit, AnnotatedWidget widget, int[] out) {
		// scale the hit position into the widget's own coordinates
		out[0] = (int) (hit.x * widget.getPeerWidth() / (hit.right - hit.left));
		out[1] = (int) (hit.y * widget.getPeerHeight() / Math.abs(hit.bottom - hit.top));
    }
	
    /**
     * Returns true only when the directory did not exist and mkdir succeeded; an existing
     * directory, a null storage handle or a logged exception all give false.
     */
    private boolean createResourceDir(String file,int type) {
    	boolean result = false;
    	try {
			StorageFile checkFile = StoreFactory.instance.openStorage(file, null, type);
			if (checkFile != null && !checkFile.exists()){
				result = checkFile.mkdir();
				Log2.log(0, getClass().getName(), "create opengl resource directory: " + result);
			} else {
				result = false;
			}
		} catch (Exception e) {
			Log2.logError(getClass().getName(), e);
		}
    	return result;
	}
    
    /**
     * Two nulls count as equal; null against a non-null string is unequal.
     */
    private static boolean equalsNullSafe(String s1, String s2) {
		if (s1 == null) {
			return s2 == null;
		} else {
		    return s1.equals(s2);
		}
	}

	/**
	 * Besides reporting whether the file exists, this fills resourcePath on first use with the
	 * path up to and including the last '/', e.g. ".../p_opengl_map_resource/a.cfg" gives
	 * ".../p_opengl_map_resource/". Any exception counts as missing.
	 */
	private boolean checkResourceFile(String file, String item, int type) {
		boolean isExist = false;
		try {
			StorageFile checkFile = StoreFactory.instance.openStorage(file,item,1);
			if(resourcePath.length() == 0){
				resourcePath = checkFile.getPath();
				resourcePath = resourcePath.substring(0,resourcePath.lastIndexOf('/')+1);
			}
			if(checkFile != null && checkFile.exists())
				isExist = true;
			else
				isExist = false;
		} catch (Exception e) {
			Log2.logError(getClass().getName(), e);
			isExist = false;
		}
		
		// The directory is created whether or not the file exists, so it is in place before
		// copyFiles writes into it.
		createResourceDir(file,1);
		return isExist;
	}
	
	/**
	 * Copies each named resource from the string bundle into storage under path. type selects the
	 * bundle variant: 0 uses "", 1 the current ResourceConfig variant, 2 and 3 "common". A
	 * resource with no bytes is logged and skipped without failing the result. A null array
	 * returns true.
	 */
	private boolean copyFiles(String path,String[] resourceFiles,int action,int type){
		
		boolean result = true;
		if(resourceFiles == null) return result;
		StringBundle system = ResourceManager.getInstance().getStringSource();
		String resKey = ResourceConfig.getVariant();
		byte[] buffer = null;
		String[] array = resourceFiles;
		// One stream variable serves all files; the finally block closes whichever stream the
		// current file opened.
		OutputStream output = null;
		int i = 0;
		while (i < array.length) {
			if (type == 0) {
				buffer = system.getResourceBytes(array[i], "");
			} else if (type == 1) {
				buffer = system.getResourceBytes(array[i], resKey);
			} else if (type == 2) {
				buffer = system.getResourceBytes(array[i], "common");
			} else if (type == 3) {
				buffer = system.getResourceBytes(array[i], "common");
			}
			if (buffer == null) {
				Log2.log(0, getClass().getName(), "Missing Reading File -------"+array[i]);
			} else {
				try {
					// The file is created if missing, then its whole content is overwritten with
					// the buffer.
					StorageFile form = StoreFactory.instance.openStorage(path, array[i], 1);
					if (!form.exists()) {
						form.createNewFile();
					}
					output = form.openOutputStream();
					output.write(buffer, 0, buffer.length);
					output.flush();
				} catch (IOException er) {
					Log2.log(2, getClass().getName(), er.toString());
					if(output != null) {
						try {
							output.close();
						} catch (IOException ce) {
							Log2.logError(getClass().getName(), ce);
						}
						output = null;
					}
					// After a write error the file is reopened and written once more.
					try {
						output = StoreFactory.instance.openStorage(path, array[i], 1).openOutputStream();
						output.write(buffer, 0, buffer.length);
						output.flush();
					} catch (IOException re) {
						Log2.log(0, getClass().getName(), "Missing Writing File -------"+array[i]);
						if(output != null) {
							try {
								output.close();
							} catch (IOException reee) {
								Log2.logError(getClass().getName(), reee);
							}
						}
					}
					// The result turns false after any write error, even when the second attempt
					// succeeds.
					result = false;
				}finally {
					if(output != null) {
						try {
							output.close();
						} catch (IOException eee) {
							Log2.logError(getClass().getName(), eee);
						}
					}
				}
			}
			i ++;
		}
		return result;
	}

	/**
	 * Clears both outputs to 0, then scans hits in order and returns true at the first hit whose
	 * type is not -1. Type -1 hits holding a MapPoint overwrite the outputs on the way. For [type
	 * -1 point A, type -1 point B, type 0] it returns true with B's coordinates. An empty array or
	 * all type -1 hits returns false.
	 */
	protected static boolean findFirstLocation(MapHit[] hits, double[] latitude, double[] longitude) {
		int n = hits.length;
		latitude[0] = 0;
		longitude[0] = 0;
		if (n > 0) {
			for (int i = 0; i < n; i++) {
				if (hits[i].type != -1){
					return true;
				} else {
					if (hits[i].object instanceof MapPoint){
						latitude[0] = ((MapPoint)hits[i].object).latitude;
						longitude[0] = ((MapPoint)hits[i].object).longitude;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
    /**
     * Needs mapEngine set, which MapInitTask ensures by calling initMapEngine first.
     */
    void initMapCache() {    	
   	 if(!cacheInitialized){
			String cachePath = null;
			StorageFile checkFile = MapCache.getFile();
			if(checkFile != null){
				// Caps the cache at 9437184 bytes (9 × 1024 × 1024) or the free space, whichever
				// is smaller.
				cacheSize = Math.min(9437184L, checkFile.getAvailableSpace());
				// Rounds down to a whole number of KiB: 5,000,000 free bytes give 4882 × 1024 =
				// 4,999,168.
				cacheSize = (cacheSize >> 10) << 10;
				cachePath = checkFile.getPath();
			}
			
			if(cachePath != null){
				Log2.log(0, getClass().getName(), "start init map cache in initMapCache(), cache path = "+cachePath);
				mapEngine.initCache(cacheSize, cachePath);
				cacheInitialized = true;
				Log2.log(0, getClass().getName(), "finish map cache in initMapCache()");
			}
	 }
    }
	
	/**
	 * When setting 1034 is false, makes sure a resource path exists and hands it to the engine's
	 * client support. Without a path from checkResourceFile, it falls back to the files directory
	 * plus resourceRoot and copies the resources there.
	 */
	void setupResourcePath(){
		MapClientSupport cpp = mapEngine.getClientSupport();

		if(!MiscDao.getInstance().getSettings().getBoolean(1034)){  
			if(resourcePath == null || resourcePath.length() == 0) {
				resourcePath = StoreFactory.context.getContext().getFilesDir().getAbsolutePath() + resourceRoot;
				Log2.log(1, getClass().getName(), "OpenGL Resouce can not create filePath, using default : " + resourcePath);
				copyOpenGlResources();
			}
			cpp.setResourcePath(resourcePath);
			Log2.log(0, getClass().getName(), "OpenGL Resouce setResourcePath = " + resourcePath);
		}
		this.mapReady = true;
	}

	/**
	 * Fills traffic credentials from the session profile and settings, then sets the vector and
	 * traffic base URLs. Proxy, device string and raster config URL are set only for the JNI
	 * client support. A positive TRAFFIC_TTL is applied to the current view, and notify(3) is sent
	 * last, after everything else is set.
	 */
	void applyServerConfig(){
		MapClientSupport cpp = mapEngine.getClientSupport();
		MapCredentials credentials = new MapCredentials();
		String ptn = MiscDao.getInstance().getSession().profile.user.ptn;
		credentials.userId = MiscDao.getInstance().getSession().profile.user.userId;
		// A null ptn is sent as an empty string.
		credentials.ptn = ptn == null ? "" : ptn;
		credentials.carrier = MiscDao.getInstance().getSession().profile.user.carrier;
		credentials.platform = MiscDao.getInstance().getSession().profile.device.platform;
		credentials.osVersion = MiscDao.getInstance().getSession().profile.device.osVersion;
		credentials.version = MiscDao.getInstance().getSession().profile.device.version;
		credentials.buildNumber = MiscDao.getInstance().getSession().profile.device.buildNumber;
		credentials.productType = MiscDao.getInstance().getSession().profile.device.productType;
		credentials.deviceName = MiscDao.getInstance().getSession().profile.device.deviceName;
		credentials.model = MiscDao.getInstance().getSession().profile.device.model;
		credentials.applicationName = MiscDao.getInstance().getSession().profile.app.applicationName;
		credentials.userType = MiscDao.getInstance().getSession().profile.user.userType;
		credentials.programCode = MiscDao.getInstance().getSession().profile.app.programCode;
		// Setting 1 is an int and is sent in text form, e.g. 2 becomes "2".
		credentials.mapPreference = "" + MiscDao.getInstance().getSettings().getInt(1);
		credentials.locale = MiscDao.getInstance().getSession().profile.user.locale;
		credentials.region = MiscDao.getInstance().getSession().profile.user.region;
		cpp.setTrafficCredentials(credentials);
		Url vectorServer = AppContext.getInstance().getConfig().getServiceLocator().getUrl("VectorMap");
		String vectorUrl = new BrowserUrl(vectorServer).getUrl();
		// A missing vector URL becomes ""; the traffic URL below is passed on as BrowserUrl
		// returns it.
		cpp.setVectorDataBaseURL(vectorUrl == null ? "" : vectorUrl);
		Url mapServer = AppContext.getInstance().getConfig().getServiceLocator().getUrl("Map");
		cpp.setTrafficDataBaseURL(new BrowserUrl(mapServer).getUrl());
		cpp.setRasterTileAerialEnabled(false);
		if (cpp instanceof JniTnMapClientSupport) {
			String rasterConfig = MiscDao.getInstance().getServerDrivenConfig().resolveValue("RASTER_CONFIG_BASEURL");
			String rasterUrl = rasterConfig == null ? "" : rasterConfig;
			((JniTnMapClientSupport) cpp).setProxyConfiguration(proxyHost, proxyPort, null, null);
			((JniTnMapClientSupport) cpp).setDeviceString(deviceString);
			((JniTnMapClientSupport) cpp).setRasterConfigureServerBaseUrl(rasterUrl);
		}
		int trafficTtl = MiscDao.getInstance().getServerDrivenConfig().getIntValue("TRAFFIC_TTL");
		// A TTL of zero or less leaves the engine's own value in place.
		if (trafficTtl > 0) {
			mapEngine.setDouble(mapEngine.getViewId(), 8, trafficTtl);
		}
		mapEngine.notify(3);
	}

	public final void requestUpdate() {
		post(new UpdateTask(this));
	}
	
	public final void clearController() {
		((MapRenderer)renderer).mapController = null;
	}

	final MapController getController() {
		return ((MapRenderer)renderer).mapController;
	}

	/**
	 * Sets the renderer's warmingUp flag; resumeRendering clears it again. Both do nothing before
	 * a renderer exists.
	 */
	public final void suspendRendering() {
    	if (renderer != null) {
			((MapRenderer)renderer).warmingUp = true;
    	}
	}
	
	/**
	 * Stops the render loop for good; the widget is not rendered again.
	 */
	public final void shutdown() {
		if (renderer != null) {
			((MapRenderer)renderer).renderLoop.stop();
		}
	}

	public final void resumeRendering() {
		if (renderer != null) {
			final MapRenderer r = (MapRenderer)renderer;
			r.warmingUp = false;
			// Restarting the warm-up count and waking the loop lets rendering pick up again after
			// suspendRendering.
			r.warmupFrames = 0;
			r.renderLoop.wake();
		}
	}
	
	protected final long getStartTime() {
		// Returns the renderer's viewId, or 0 before a renderer exists.
		return renderer == null ? 0 : ((MapRenderer)renderer).viewId;
	}
	
	public final long getEndTime() {
		return renderer == null ? 0 : ((MapRenderer)renderer).defaultConfigId;
	}
	
	public final long getRendererTouchTime() {
		return renderer == null ? 0 : ((MapRenderer)renderer).routeConfigId;
	}
	
	protected final long getLastTouchTime() {
		return lastTouchTime;
	}
	
	/**
	 * Returns a new {latitude, longitude} array. It returns null when there is no renderer, when
	 * both stored values are exactly 0, or when reading them throws.
	 */
	public final double[] getLocation() {
		if (renderer != null) {
			try {
				final MapRenderer r = (MapRenderer)renderer;
				return (r.lastLatitude == 0 && r.lastLongitude == 0) ? null : new double[] { r.lastLatitude, r.lastLongitude };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Does nothing; the given bounds are not used.
	 */
	@Override
	protected final void onLayout(
			int x, int y, int width, int height) {
	}
	
	EventHandler2 anchorStart, anchorEnd;
	
	/**
	 * Keeps the first two anchors in fields and posts all four to the map controller for a
	 * viewport resize, but only once a MapRenderer is installed.
	 */
	public final void setAnchors(EventHandler2 anchor1, EventHandler2 anchor2, EventHandler2 anchor3, EventHandler2 anchor4) {
		anchorStart = anchor1;
		anchorEnd = anchor2;
		
		if (renderer instanceof MapRenderer) {
			MapRenderer r = (MapRenderer)renderer;
			CitizenMapController.getInstance().post(new ViewportResizeTask(r, anchor1, anchor2, anchor3, anchor4));
		}
	}
	
	/**
	 * Must be called after initialize() has installed the renderer.
	 */
	public final void setCallback(MapController s) {
		((MapRenderer)renderer).mapController = s;
	}
	
	public final void setLayoutListener(FrameListener l) {
		if (renderer != null) {
			try {
				((MapRenderer)renderer).addFrameListener(l);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void setMapListener(MapEventListener l) {
		mapListener = l;
	}
	
	/**
	 * Updates the proxy fields and posts ProxyConfigTask only when host or deviceId changed or
	 * forceUpdate is set. A port change alone, e.g. 8080 to 8081 with the same host and device, is
	 * not stored.
	 */
	public final void setServerConfig(String host, int port, String deviceId, boolean forceUpdate) {
		if (!equalsNullSafe(host, proxyHost) || !equalsNullSafe(deviceId, deviceString) || forceUpdate) {
			proxyHost = host;
			proxyPort = port;
			deviceString = deviceId;
			post(new ProxyConfigTask(this));
		}
	}
	
	public final void setGesturesEnabled(boolean b) {
		gesturesEnabled = b;
	}
	
	/**
	 * Every pointer event updates lastTouchTime and is forwarded through LocalProxyTask before the
	 * gesture switch is checked. Returns false except when a multi-touch ends.
	 */
	@Override
	protected final boolean onEvent(CoreMessage msg) {
		PointerEvent event = msg.pointerEvent;
		if (event == null) {
			return false;
		}
		
		lastTouchTime = System.currentTimeMillis();
		MapController listener = ((MapRenderer)renderer).mapController;
		
		LocalProxyTask.postDisplayUpdate(listener, CitizenMapController.getInstance(), msg);
		
		if (!gesturesEnabled) {
			return false;
		}
		final int pointerCount = event.count;
		// Bearing of the vector from pointer 0 to pointer 1; a single pointer gives 0.
		final int angleValue = pointerCount <= 1 ? 0 : GeoMath.bearing(0, 0, event.xs[1] - event.xs[0], event.ys[1] - event.ys[0]);
		final float angle = angleValue;
		
		// Two or more pointers clear the controller and go to TouchDispatchTask.
		if (pointerCount > 1) {
			if (listener != null) {
				listener.clear();
			}
			post(new TouchDispatchTask(this, event, angle));
		} else if (pointerCount == 0 && event.action == 5) {
			// long press
			if (lastPointerCount <= 1) {
				// A long press is ignored right after a multi-touch, when the previous event had
				// more than one pointer.
				post(new NearestAnnotationTask(this, event));
			}
		} else {
			if (pointerCount == 1) {
		        // The first action-1 event after a multi-touch ends that gesture and returns
		        // before the double-tap logic.
		        if (event.action == 1 && lastPointerCount > 1) {
	                lastPointerCount = 0;
		            post(new TouchEndTask(this));
		            return true;
	            }
		        
				if (event.action == 0) {
			        pastTouchOld = pastTouchRecent;
			        pastTouchRecent = event;
		        } else if (event.action == 1) {
		            pastTouchOldest = pastTouchLatest;
					pastTouchLatest = event;
			    }
			    
			    // Every single-pointer event goes to TouchHandlerTask before the double-tap check.
			    post(new TouchHandlerTask(this, event));
			    
			    boolean isDoubleTap = false;
			    if (event.action == 1) {
			        final PointerEvent firstDown = pastTouchOld;
			        final PointerEvent firstUp = pastTouchOldest;
			        final PointerEvent secondDown = pastTouchRecent;
			        final PointerEvent secondUp = pastTouchLatest;
			        
			        // double tap: two short taps close to each other within 350 ms
			        if(firstDown != null && firstUp != null && secondDown != null && secondUp != null) {
			            // A double tap needs at most 350 ms between the two action-1 events. Each
			            // tap's press-to-release squared distance must be at most 400 × density,
			            // and the two release points' squared distance under 1225 × density. At
			            // density 2 that is about 28 px and 49.5 px.
			            final long time = secondUp.eventTime - firstUp.eventTime;
			            if(time <= 350L) {
			                int x = firstDown.xs[0] - firstUp.xs[0];
			                int y = firstDown.ys[0] - firstUp.ys[0];
			                if(y*y + x*x <= 400 * ((DisplayCanvas)GraphicsFactory.instance).getDensity()) {
			                    x = secondDown.xs[0] - secondUp.xs[0];
			                    y = secondDown.ys[0] - secondUp.ys[0];
			                    if(x*x + y*y <= 400 * ((DisplayCanvas)GraphicsFactory.instance).getDensity()) {
			                        x = firstUp.xs[0] - secondUp.xs[0];
			                        y = firstUp.ys[0] - secondUp.ys[0];
			                        if(x*x + y*y < 1225 * ((DisplayCanvas)GraphicsFactory.instance).getDensity()) {
		                                int x1 = secondDown.xs[0];
			                            int y1 = secondDown.ys[0];
			                            // Rounds the controller zoom to the nearest integer, e.g.
			                            // 13.6 gives 14, then pans around the second press point.
			                            int zoom = (int) (CitizenMapController.getInstance().getZoom() + 0.5);
			                            post(new PanAndClearTask(this, zoom, x1, y1));
			                            isDoubleTap = true;
			                        }
			                    }
			                }
			            }
			        }
			    }
			    
	            // Anything not taken as a double tap goes to TouchGestureTask along with the
	            // previous pointer count.
	            if(!isDoubleTap) {
	                final int lpc = lastPointerCount;                
	                post(new TouchGestureTask(this, event, lpc, angle, listener, msg));
	            }
			}
		}
		// Saved after handling, so the next event sees this count; the early returns above skip
		// this update.
		lastPointerCount = pointerCount;
		return false;
	}

	/**
	 * Walks hits from last to first and looks up each widget by id plus 100000. The first widget
	 * found whose getLastRun is true decides the result through onPress at scaled coordinates.
	 */
	protected final boolean hitTest(MapHit[] hits) {
		if (hits == null || hits.length == 0){
			return false;
		}
		int[] xy = new int[2];
		for (int i = hits.length - 1; i >= 0; i--) {
			final MapHit hit = hits[i];
			final AnnotatedWidget widget = (AnnotatedWidget)CitizenMapController.getInstance().getWidget(100000L + hit.id);
			if (widget == null || !widget.getLastRun()) {
				continue;
			}
			toScreenCoords(hit, widget, xy);
			return widget.onPress(xy[0], xy[1]);
		}
		return false;
	}
	
	@Override
	protected final void paint(Graphics g) {
		// Until the renderer reports readiness, paint covers the whole widget with one of three
		// fixed drawLine argument sets, chosen by listener mode 2, mode 3 or any other. After that
		// it draws nothing.
		if ((renderer == null) || !((MapRenderer)renderer).readyNotified) {
			if(lastStatus == Integer.MIN_VALUE && mapListener != null) {
				lastStatus = mapListener.getMode();
			}			

			if(lastStatus == 2){
				g.drawLine(255,26,22,23);
			}else if(lastStatus == 3){
				g.drawLine(255, 178,178,178);
			}else{
				g.drawLine(255,242,239,233);
			}
			g.fillRect(0, 0, getPeerWidth(), getPeerHeight());		
		}
	}
	
	/**
	 * Same search as hitTest, but the first active widget answers through isSelectable.
	 */
	protected final boolean hitTestArea(MapHit[] hits) {
		if (hits == null || hits.length == 0){
			return false;
		}
		int[] xy = new int[2];
		for (int i = hits.length - 1; i >= 0; i--) {
			final MapHit hit = hits[i];
			final AnnotatedWidget widget = (AnnotatedWidget)CitizenMapController.getInstance().getWidget(100000L + hit.id);
			if (widget == null || !widget.getLastRun()) {
				continue;
			}
			toScreenCoords(hit, widget, xy);
			return widget.isSelectable();
		}
		return false;
	}
	
	/**
	 * Checks hits in stages and stops at the first match. First the screen annotation, then type 1
	 * MapObject hits sent to the UI thread, then the last active widget, then inactive widgets,
	 * and finally type 0 MapEntry hits.
	 */
	public final void handleTap(MapHit[] hits) {
		if (hits == null || hits.length == 0){
			return;
		}
		
		for (int i = hits.length - 1; i >= 0; i--) {
			if(hits[i].id == CitizenMapController.getInstance().getScreenAnnotationId()) 
				{
					long renderingMode = mapEngine.getRenderingMode(mapEngine.getViewId());
					MiscSettings sett = MiscDao.getInstance().getSettings();
					// Toggles the rendering mode between 5 and 4 and stores it in setting 1041.
					// Switching from 4 to 5 also sets interaction mode 2; switching back leaves
					// the interaction mode as it is.
					if(renderingMode != 5L){
						mapEngine.setRenderingMode(mapEngine.getViewId(), 5);
						sett.putInt(1041, 5);
						mapEngine.setInteractionMode(mapEngine.getViewId(), 2);
					}
					else{
						mapEngine.setRenderingMode(mapEngine.getViewId(), 4);
						sett.putInt(1041, 4);
					}
					sett.store.flush();
					return;			
				}
		}
		
		final MapController listener = ((MapRenderer)renderer).mapController;

		// see if one of the utility items has been hit
		for (int i = hits.length - 1; i >= 0; i--) {
			final MapHit hit = hits[i];
			if (hit.object != null && hit.type == 1 && hit.object instanceof MapObject) {
				final MapObject mapObject = (MapObject)hit.object;
				if (listener != null) {
					((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new MapObjectTask(listener, mapObject));
				}
				return;
			}
		}
		
		// see if one of the visible map-item widgets has been hit
		int[] xy = new int[2];
		for (int i = hits.length - 1; i >= 0; i--) {
			final MapHit hit = hits[i];
			final AnnotatedWidget widget = (AnnotatedWidget)CitizenMapController.getInstance().getWidget(100000L + hit.id);
			if (widget == null || !widget.getLastRun()) {
				continue;
			}
			// Bounds are taken from the hit box before the click is delivered.
			widget.setBounds2((int)hit.left, (int)hit.top,
					(int)hit.right, (int)hit.bottom);
			toScreenCoords(hit, widget, xy);
			if (widget.onClick(xy[0], xy[1]))
				return;
			// Only the last active widget in the array is tried; a refused click falls through to
			// the inactive widgets.
			break;
		}
		for (int i = hits.length - 1; i >= 0; i--) {
			final MapHit hit = hits[i];
			final AnnotatedWidget widget = (AnnotatedWidget)CitizenMapController.getInstance().getWidget(100000L + hit.id);
			if (widget == null || widget.getLastRun()) {
				continue;
			}
			toScreenCoords(hit, widget, xy);
			if (widget.onClick(xy[0], xy[1])) {
				return;
			}
		}
		
		// see if map item has been hit
		for (int i = hits.length - 1; i >= 0; i--) {
			final MapHit hit = hits[i];
			if (hit.object != null && hit.type == 0 && hit.object instanceof MapEntry) {
				final MapEntry mapEntry = (MapEntry)hit.object;
				if (listener != null) {
					((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new MapEntryTask(listener, mapEntry));
				}
				return;
			}
	    }
	}

	
	/**
	 * A null engine from MapManager is left in mapEngine without further setup.
	 */
	protected final void initMapEngine() {
		mapEngine = MapManager.getInstance().getEngine();
		if(mapEngine != null){
			mapEngine.setMapView(this); 
			mapEngine.init(0);
		}
	}
	
	/**
	 * Order matters here. The pool starts before the renderer uses it, and the resource copy fills
	 * resourcePath before MapInitTask reads it. The renderer is installed before MapInitTask
	 * writes the engine into it.
	 */
	public final void initialize() {
		final ThreadPool pool = ThreadPools.getPool(8);
		pool.start();

		this.copyOpenGlResources();

		renderer = new MapRenderer(pool);
		((MapRenderer)renderer).listener = CitizenMapController.getInstance();
		setRenderer(renderer);

		post(new MapInitTask(this));
		
		// wait until the map init task has handed the engine to the renderer
		while (((MapRenderer)renderer).engine == null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
