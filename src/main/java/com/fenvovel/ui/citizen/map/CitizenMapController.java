package com.fenvovel.ui.citizen.map;

import android.opengl.GLES10;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.android.map.ViewState;
import com.fenvovel.app.android.jni.JniGLMapEngine;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.opengles.BufferSink;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.DualIconWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Map view controller.
 */
public final class CitizenMapController extends Widget implements com.fenvovel.map.MapEventListener,
        TimedTask, MapViewListener, MapEventListener {

    /**
     * The instance is built when the class loads, but the engine widget is created later by a
     * UI-thread task, so engine stays null until that task has run.
     */
    private static CitizenMapController instance = new CitizenMapController(11112, 10);

    /**
     * Read from the engine on every call; post compares it against 0 to decide whether to queue a
     * task or run it.
     */
    public static long getViewId2() {
        return MapManager.getInstance().getEngine().getViewId();
    }

    /**
     * Converts an annotation id into its key in the widget table.
     */
    static long toAnnotationKey(long id) {
        // Annotation ids are offset by 100000 so they never collide with plain widget ids in the
        // table, e.g. annotation 7 is stored under 100007.
        return 100000L + id;
    }

    /**
     * Converts a widget table key into an annotation id, -1 if the key is no annotation.
     */
    static long toAnnotationId(long key) {
        // Strictly greater than 100000, so 100000 itself and every widget id give -1; 100007 gives
        // 7.
        return key > 100000L ? key - 100000L : -1L;
    }

    /**
     * Captures the bitmap from the OpenGL screen.
     * 
     * @param surface the OpenGL surface
     * @param width image width to be captured
     * @param height image height to be captured
     * @return the BitmapBuffer containing the picture
     */
    public static BitmapBuffer captureBitmap(BufferSink surface, int x, int y, int width, int height) {
        // Stays null if anything below throws, so callers must handle a null result.
        BitmapBuffer smallSurface = null;
        try {

            // Four bytes per RGBA pixel: 100 x 50 needs 20000 bytes. The multiply binds before the
            // shift. width * height must stay below 2^29 for the size to fit in an int.
            ByteBuffer teleBuffer = ByteBuffer.allocateDirect(width * height << 2);
            // A direct buffer in native byte order, so native GL code can write pixels into it.
            teleBuffer.order(ByteOrder.nativeOrder());
            surface.setVertexPointer(0, 0, width, height, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, teleBuffer);

            // Rewound so the bitmap reads from the first pixel wherever the position was left.
            teleBuffer.position(0);
            smallSurface = new BitmapBuffer(teleBuffer, width, height, GLES10.GL_RGBA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smallSurface;
    }

    /**
     * Switches the engine between the navigation view config and the map view config.
     */
    void applyNavViewConfig(boolean navView, MapEngine map) {
        // navViewActive makes this act only on a change; repeating the same value adds no config.
        if (navView) {
            if (!navViewActive) {
                map.addConfig(engine.getEndTime(), "config_nav_view.json");
                map.notify(3);
                navViewActive = true;
            }
        } else if (navViewActive) {
            map.addConfig(engine.getEndTime(), "config_map_view.json");
            // Guide signs are turned off only for the JNI engine; other engines just get the map
            // view config.
            if (map instanceof JniGLMapEngine) {
                ((JniGLMapEngine) map).disableAllGuideSigns(getViewId2());
            }
            map.notify(3);
            navViewActive = false;
        }
    }

    /**
     * Reads the current view state from the engine and wakes up waiting callers.
     */
    void refreshLastMapState() {
        // Runs under the same monitor getLastMapState waits on; notifyAll ends that wait early.
        synchronized (this) {
            MapEngine map = MapManager.getInstance().getEngine();
            lastMapState = map.getViewState(map.getViewId());
            notifyAll();
        }
    }

    private void removeAnnotations(Vector originIds) {
        // A null or empty list posts nothing.
        if (originIds != null && originIds.size() != 0) {
            post(new RemoveGraphicsTask(this, originIds));
        }
    }

    /**
     * Returns the display mode for the saved map color preference.
     */
    public static int getDisplayMode() {
        // Preference 2 with count 1 gives mode 4; a missing preference or any other count gives 2.
        PreferenceValue pref = MiscDao.getInstance().getSettings().getPreference(2);
        if (pref != null && pref.count == 1) {

            return 4;

        }

        return 2;
    }

    /**
     * Returns display level set by user.
     */
    public static int getSavedDisplayLevel() {
        // A missing setting reads as -1, and any negative value falls back to level 4.
        int savedLevel = MiscDao.getInstance().getSettings().getInt(1041, -1);
        if (savedLevel < 0) {
            savedLevel = 4;
        }
        return savedLevel;
    }

    /**
     * Widgets and annotations by id.
     */
    Hashtable annotationWidgets = new Hashtable();

    /**
     * where all other widgets can be mounted.
     */
    com.fenvovel.tnui.widget.PanelWidget widgetTree = new com.fenvovel.tnui.widget.PanelWidget(0);
    /**
     * root container.
     */
    com.fenvovel.tnui.widget.PanelWidget rootContainer = new com.fenvovel.tnui.widget.PanelWidget(0);

    /**
     * Map content scale.
     */
    private float scale = 2;

    /**
     * Map type.
     */
    private int mapMode = 2;

    /**
     * Mode whose config was last applied. post reloads the config only when getCurrentMode differs
     * from it.
     */
    private int lastMode = 0;

    /**
     * Nav mode always gives 3. Otherwise this is the view state id, or 1 when no state is set. The
     * result goes to getConfigName, where 1, 2 and 3 select the day, night and SAT configs.
     */
    private int getCurrentMode() {

        return navMode ? 3 : getZoomLevelInt();
    }

    /**
     * Whether the engine is paused.
     */
    boolean paused = true;

    /**
     * Navigation mode.
     */
    private boolean navMode = false;

    /**
     * Last seen value of flag 0x0004. applyFlags uses it to detect a change from off to on.
     */
    private boolean wasNavMode = false;

    /**
     * Whether the navigation view config is applied.
     */
    volatile boolean navViewActive = false;

    double[] tmpLatLon = new double[1];

    double[] tmpLatLonOut = new double[1];

    /**
     * Last run time.
     */
    private long lastUpdateTime = -1l;

    /**
     * Run interval.
     */
    private long updateInterval = 500l;

    /**
     * Last applied map color preference.
     */
    int colorLevel = 0;

    /**
     * The engine widget is created on the UI thread by InitMapViewTask. Until it runs, engine is
     * null and waitForEngine keeps polling.
     */
    private CitizenMapController(int componentId, int mapId) {
        super(11112, true);

        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new InitMapViewTask(this, 10));
        MapManager.getInstance().getEngine().setInteractionModeChangeListener(this);
    }

    /**
     * Gets the map view instance.
     * 
     * @return instance
     */
    public static CitizenMapController getInstance() {
        return instance;
    }

    /**
     * Any other type returns null.
     */
    public static String getConfigName(int mapType) {
        String configFileName = null;
        if (mapType == 1) {
            configFileName = "config_day.json";
        } else if (mapType == 2) {
            configFileName = "config_night.json";
        } else if (mapType == 3) {
            configFileName = "config_SAT.json";
        }
        return configFileName;
    }

    /**
     * Polls every 50 ms until InitMapViewTask sets engine. Interrupts are swallowed and polling
     * goes on. Calling this on the thread that runs that task would never return.
     */
    public final void waitForEngine() {
        while (engine == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        engine.initialize();
    }

    public final boolean isWidgetsEmpty() {
        return annotationWidgets.size() == 0;
    }

    /**
     * Gets the map scale.
     * 
     * @return scale
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Gets 0.25 scaled value.
     * 
     * @return scaled float
     */
    public final float getQuarterScale() {

        // With the default scale 2 this gives 0.5.
        return scale / 4;
    }

    /**
     * Gets 0.5 scaled value.
     * 
     * @return scaled float
     */
    public final float getHalfScale() {
        // With the default scale 2 this gives 1.
        return scale / 2;
    }

    /**
     * Activates engine.
     */
    public final void activate() {

        // Passes true, so the reset also sets the zoom level to 2.
        clearAll(true);

    }

    public final void refreshOverlays() {
        post(new ClearRouteTask(this));
    }

    /**
     * Removes the annotations of layers 31 and 32.
     */
    public final void clearOverlayAnnotations() {

        // Clears the engine layers through a posted task. Only the matching table entries are
        // dropped here.
        post(new ClearLayers31And32Task(this));
        // Entries are removed while enumerating. This works because Hashtable's key Enumeration is
        // not fail-fast; switching to an Iterator would throw.
        Enumeration keyEnum = annotationWidgets.keys();
        Vector originIds = new Vector();
        while (keyEnum.hasMoreElements()) {
            Long key = (Long) keyEnum.nextElement();

            if (key > 100000l) {// ids above 100000 are annotations
                Object obj = annotationWidgets.get(key);
                if (obj instanceof AnnotatedWidget) {
                    int layer = ((AnnotatedWidget) obj).getAnnotationType();
                    // Annotations on any other layer stay in the table.
                    if (layer != 31 && layer != 32)
                        continue;
                    originIds.add(((AnnotatedWidget) obj).getAnnotationId());
                    annotationWidgets.remove(key);
                }
            }
        }

        removeAnnotations(originIds);

    }

    /**
     * Removes the POI popup annotations.
     */
    public final void clearRouteAnnotations() {
        // Only PoiPopup entries are dropped from the table; all other annotations stay.
        post(new ClearLayer33Task(this));
        Enumeration keyEnum = annotationWidgets.keys();
        Vector originIds = new Vector();
        while (keyEnum.hasMoreElements()) {
            Long key = (Long) keyEnum.nextElement();

            if (key > 100000l) {// ids above 100000 are annotations
                Object obj = annotationWidgets.get(key);
                if (obj instanceof PoiPopup) {
                    originIds.add(((AnnotatedWidget) obj).getAnnotationId());
                    annotationWidgets.remove(key);
                }
            }
        }
        removeAnnotations(originIds);
    }

    /**
     * Removes the annotations of layer 32; the argument is not used.
     */
    public final void clearAnnotationsOfLayer(int layer) {
        post(new ClearLayerTask(this, 32));
        Enumeration keyEnum = annotationWidgets.keys();
        Vector originIds = new Vector();
        while (keyEnum.hasMoreElements()) {
            Long key = (Long) keyEnum.nextElement();

            if (key > 100000l) {// ids above 100000 are annotations
                Object obj = annotationWidgets.get(key);
                if (obj instanceof AnnotatedWidget && ((AnnotatedWidget) obj).getAnnotationType() == 32) {
                    originIds.add(((AnnotatedWidget) obj).getAnnotationId());
                    annotationWidgets.remove(key);
                }
            }
        }
        removeAnnotations(originIds);
    }

    // Level 0 is the closest view: zooming out steps the level up, zooming in steps it down.
    public final void zoomOut() {
        post(new ZoomInTask(this));
    }

    public final void zoomIn() {
        post(new ZoomOutTask(this));
    }

    public final void refreshLayout() {
        engine.clearController();
    }

    /**
     * Gets zoom level.
     * 
     * @return selected zoom index
     */
    public synchronized final int getZoomLevelInt() {

        // 1 when no view state is set, which selects the day config.
        return viewState != null ? viewState.getId() : 1;
    }

    /**
     * Gets center address.
     * 
     * @return center address
     */
    public final Address getCenterAddress() {

        // Returns null before the engine exists, or when the position is not a two-element array.
        if (engine != null) {
            double[] latlon = engine.getLocation();
            if (latlon != null && latlon.length == 2) {
                Address address = new Address();
                ParsedAddress parsedAddress = new ParsedAddress();
                // Degrees are stored multiplied by 100000 and truncated toward zero: 37.123456
                // becomes 3712345.
                parsedAddress.setLatitude((int) (latlon[0] * 100000.0));
                parsedAddress.setLongitude((int) (latlon[1] * 100000.0));
                parsedAddress.setSourceType((byte) 6);
                address.setComponents(parsedAddress);
                return address;
            }
        }
        return null;
    }

    /**
     * Gets map state.
     * 
     * @return map state
     */
    public final ViewState getLastMapState() {
        // Posts the refresh and waits up to 200 ms. wait releases the monitor so
        // refreshLastMapState can store the state and notify.
        synchronized (this) {
            post(new RefreshTask(this));
            try {
                this.wait(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Returns null if no state arrived in time. The field is cleared so the same state is
        // never returned twice.
        ViewState state = lastMapState;
        lastMapState = null;
        return state;
    }

    ViewState lastMapState;

    /**
     * Sets the vertical offset of the map centre (engine value 3).
     * 
     * @param latitude
     *            to set
     */
    public final void setVerticalOffset(final double latitude) {
        post(new SetDoubleIfChangedTask(this, latitude));
    }

    OpenGlMapWidget engine;

    private IdProvider viewState;

    /**
     * Animates map view.
     * 
     * @param lat
     *            latitude
     * @param lon
     *            longitude
     * @param scale
     *            map scale
     * @param milliseconds
     *            milliseconds
     */
    public final void animateTo(double lat, double lon, float scale, float milliseconds) {
        final MapEngine map = MapManager.getInstance().getEngine();

        post(new LookAtTask(this, map, milliseconds, lat, lon, 0.0F));
    }

    private com.fenvovel.map.MapEventListener interactionListener;

    float zoomLevel = -1f;

    /**
     * Sets zoom level.
     * 
     * @param level
     *            to set
     */
    public final void setZoom(float level) {
        this.zoomLevel = level;
    }

    volatile long lastZoomChange = -1;

    volatile long lastPanChange = -1;

    /**
     * Zooms the map, around the given screen point if both coordinates are not negative.
     */
    public final void panTo(int zoomLevel, int cx, int cy) {
        // Checks the stored zoom, not the argument. It does nothing until setZoom has set a value
        // from 0 to capacity; the initial -1 blocks it.
        if (this.zoomLevel < 0 || this.zoomLevel > MapConstants.capacity)
            return;
        float nextZoom = zoomLevel;
        // A negative coordinate means zoom only, without centring on a screen point.
        if (cx < 0 || cy < 0) {
            instance.post(new SetZoomTask(this, nextZoom));
            return;
        }
        instance.post(new ZoomAndLookAtTask(this, nextZoom, cx, cy));
    }

    @Override
    public final void execute(long currentTime) {
        // Runs once: the task removes itself, so each setUpdateInterval call gives a single zoom
        // refresh.
        instance.updateZoom(-1, false);
        TaskScheduler.getInstance().removeTask(this);

    }

    /**
     * Adds a widget or an annotation to the map.
     * 
     * @param pos
     *            the widget id
     * @param widget
     *            the actual <code>Widget</code> to be added.
     */
    public final void addWidget(long pos, Widget widget) {
        // Annotations go to the engine thread. Plain widgets change the widget tree on the UI
        // thread.
        if (widget instanceof AnnotatedWidget) {
            post(new UpdateItemTask(this, widget));
        } else {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new SwapItemTask(this, pos, widget));
        }
    }

    long screenAnnotationId = -1;

    final void updateScreenAnnotation(MapEngine map, long annotationId) {
        // Only one screen annotation is kept; the previous one is removed before the new one is
        // added.
        if (screenAnnotationId != -1) {
            map.removeAnnotation(annotationId, screenAnnotationId);
        }

        screenAnnotationId = map.addScreenAnnotation(annotationId, 5, map.addAnnotationGraphic("dot.png"), 0, 0, 0,
                "screen_annotations.dot_screen_annotation", "");

    }

    /**
     * Set event interactionListener.
     * 
     * @param eventListener
     */
    public final void setInteractionListener(com.fenvovel.map.MapEventListener eventListener) {
        this.interactionListener = eventListener;
    }

    /**
     * Sets map margins.
     * 
     * @param top
     *            top margin
     * @param left
     *            left margin
     * @param bottom
     *            bottom margin
     * @param right
     *            right margin
     */
    public final void setMargins(EventHandler2 top, EventHandler2 left, EventHandler2 bottom,
            EventHandler2 right) {
        // engine must already exist. clearAll passes all nulls to reset the anchors.
        engine.setAnchors(top, left, bottom, right);
    }

    /**
     * Sets the engine callback.
     * 
     * @param viewPort
     *            callback to set
     */
    public final void setViewport(MapController viewPort) {

        engine.setCallback(viewPort);
    }

    /**
     * Sets view state.
     * 
     * @param state
     *            state to set
     */
    public synchronized final void setViewState(IdProvider state) {
        viewState = state;
    }

    /**
     * Sets the engine layout listener.
     * 
     * @param costListener
     */
    public final void setLayoutListener(FrameListener costListener) {
        engine.setLayoutListener(costListener);

    }

    /**
     * Tasks posted while the view id is not positive are held here until runPendingTasks drains
     * them.
     */
    private Vector pendingRunnables = new Vector();

    public final void post(Runnable task) {

        // tasks posted before the map view exists are queued
        if (getViewId2() <= 0) {
            synchronized (pendingRunnables) {

                // Checked again under the lock, so a task arriving while the queue is being
                // drained runs directly and is not left behind.
                if (getViewId2() <= 0) {
                    pendingRunnables.add(task);
                    return;

                }
            }
        }

        // Deferred layer flags and config or colour changes are queued ahead of the task, so it
        // runs with them already in effect.
        if (engine.getEndTime() != -1) {
            synchronized (this) {
                if (pendingUpdate != null) {
                    engine.post(pendingUpdate);
                    pendingUpdate = null;
                }
            }
            int mode = this.getCurrentMode();
            // Runs only when the mode changed since the last applied config.
            if (lastMode != mode) {
                String modeStr = getConfigName(mode);
                lastMode = mode;
                AddConfigTask addTask = new AddConfigTask(this, modeStr);
                engine.post(addTask);

                // Night styling follows view state id 2, not the mode, so in nav mode it still
                // follows the view state.
                final boolean isNight = instance.getZoomLevelInt() == 2;
                Widget temp = this.getWidget(11113L);
                if (temp instanceof CitizenMapOverlay) {
                    ((CitizenMapOverlay) temp).trafficVisible = !isNight;
                }

                temp = this.getWidget(11119L);
                if (temp instanceof IconLabel) {

                    Image image = !isNight ? IconResources.mapCurrentLocationIconUnfocused.getImage()
                            : IconResources.mapCurrentLocationIconNightUnfocused.getImage();
                    EventHandler2 handler = !isNight ? ImageResolver.currentLocationHandler
                            : ImageResolver.currentLocationNightHandler;

                    ((IconLabel) temp).setIcons(IconResources.mapCurrentLocationIconFocused.getImage(),
                            image, 3);
                    ((IconLabel) temp).getTheme().put(
                            -10000007,
                            handler);
                }

                temp = this.widgetTree.findChildById(11117);
                if (temp instanceof IconLabel) {
                    Image image = !isNight ? IconResources.mapZoomInIconUnfocused.getImage() :
                            IconResources.mapZoomInIconNightUnfocused.getImage();
                    EventHandler2 handler = isNight ? ImageResolver.zoomInNightHandler
                            : ImageResolver.zoomInHandler;

                    ((IconLabel) temp).setIcons(IconResources.mapZoomInIconFocused.getImage(),
                            image, 3);
                    ((IconLabel) temp).getTheme().put(
                            -10000007,
                            handler);
                }

                temp = this.widgetTree.findChildById(11118);
                if (temp instanceof IconLabel) {
                    Image image = !isNight ? IconResources.mapZoomOutIconUnfocused.getImage() :
                            IconResources.mapZoomOutIconNightUnfocused.getImage();
                    EventHandler2 handler = isNight ? ImageResolver.zoomOutNightHandler
                            : ImageResolver.zoomOutHandler;

                    ((IconLabel) temp).setIcons(IconResources.mapZoomOutIconFocused.getImage(),
                            image, 3);
                    ((IconLabel) temp).getTheme().put(
                            -10000007,
                            handler);
                }

                // Refreshes the zoom display after the config switch.
                this.updateZoom(-1, false);

                temp = this.getWidget(11115L);
                if (temp instanceof AlignedLabel) {
                    int color = isNight ? Skin.getInstance().getColor(28)
                            : Skin.getInstance().getColor(27);
                    ((AlignedLabel) temp).setColors(
                            color,
                            color);
                }

                temp = this.getWidget(11116L);
                if (temp instanceof DualIconWidget) {
                    Image image = isNight ? IconResources.fenvovelWatermarkLogoNightUnfocused.getImage() :
                            IconResources.fenvovelWatermarkLogoUnfocused.getImage();
                    ((DualIconWidget) temp).setIcons(image, image);
                }

            }

            MiscSettings preferenceDao = MiscDao.getInstance().getSettings();
            // The colour task runs only when the preference count changes. A missing dao or
            // preference leaves colorLevel as it was.
            if (preferenceDao != null) {
                PreferenceValue colorPref = preferenceDao.getPreference(2);
                if (colorPref != null) {
                    int level = colorPref.count;
                    if (colorLevel != level) {
                        colorLevel = level;
                        ApplyConfigForSizeTask colorTask = new ApplyConfigForSizeTask(this);
                        engine.post(colorTask);
                    }
                }
            }

        }

        // The posted task always runs last, after any flushed updates.
        engine.post(task);
    }

    /**
     * Sets server side map config.
     */
    public final void setServerConfigValue(String label1, int subtitle2,
            String buttonLabel2, boolean handsOnLeft) {
        if (engine != null) {
            engine.setServerConfig(label1, subtitle2, buttonLabel2, handsOnLeft);
        }
    }

    /**
     * Sets the vehicle model from a model file.
     * 
     * @param message
     *            message to show
     */
    public final void setCarModel(final String message) {

        post(new SetModelFromPathTask(this, message));
    }

    /**
     * Enqueue vector command.
     * 
     * @param commands
     *            commands
     */
    public final void queueVectorTask(final Vector commands, boolean cleanup) {

        post(new RegisterItemsTask(this, commands));

    }

    /**
     * Removes widgets and annotations and resets the map view.
     */
    public final void clearAll(boolean animating) {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ClearWidgetsTask(
                this));
        // Gestures are turned back on as part of the reset.
        this.setNavigating(true);
        setMargins(null, null, null, null);

        post(new ResetMapViewTask(this, animating));

        // Origin ids are collected before the table is cleared, because the removal task only gets
        // the ids.
        Enumeration keyEnum = annotationWidgets.keys();
        Vector originIds = new Vector();
        while (keyEnum.hasMoreElements()) {
            Long key = (Long) keyEnum.nextElement();

            if (key > 100000l) {// ids above 100000 are annotations
                Object obj = annotationWidgets.get(key);
                if (obj instanceof AnnotatedWidget) {
                    originIds.add(((AnnotatedWidget) obj).getAnnotationId());
                }
            }
        }
        removeAnnotations(originIds);
        // The table is emptied at once, while the engine-side removals run later on the engine
        // thread.
        annotationWidgets.clear();

    }

    /**
     * Sends route model update command.
     * 
     * @param meshFromServer
     *            route model
     */
    public final void addData(final byte[] meshFromServer) {
        // Null or empty data is ignored.
        if (meshFromServer != null && meshFromServer.length != 0) {
            post(new SetModelFromBytesTask(this, meshFromServer));
        }
    }

    public final float getZoom() {
        return zoomLevel;
    }

    /**
     * Centers the map on the current, last known or default location.
     */
    public final void refreshMapState() {
        int maxDimension = Math.max(
                ((DisplayCanvas) GraphicsFactory.instance).getScreenHeight(),
                ((DisplayCanvas) GraphicsFactory.instance).getColorCount());
        // If the larger value is over 900, capacity is capped at 15. The cap only ever lowers it.
        if (maxDimension > 900 && MapConstants.capacity > 15) {
            MapConstants.capacity = 15;
        }
        lastMode = getCurrentMode();
        // A current fix moves the vehicle. Otherwise the camera resets to the last known location,
        // or to the default one if there is none.
        GpsLocation location = LocationService.getInstance().getLocationByFlags(3);

        final MapEngine map = MapManager.getInstance().getEngine();
        if (location != null) {
            // Locations hold degrees times 100000: 3712345 becomes 37.12345.
            double lat = location.getLatitude() / 100000.0d;
            double lon = location.getLongitude() / 100000.0d;
            float speed = location.getSpeed();
            int status = location.getStatus();

            post(new SetVehiclePositionTask(this, map, lat, lon, speed, status));

            return;
        }

        location = LocationService.getInstance().getLocation(3);
        // Tells the reset task that the default location was used.
        boolean defaultLoc = location == null;
        if (defaultLoc)
            location = LocationService.getDefaultLocation();
        double lat = (double) location.getLatitude() / 100000.0d;
        double lon = (double) location.getLongitude() / 100000.0d;
        float speed = location.getSpeed();

        post(new ResetCameraTask(this, map, lat, lon, speed, defaultLoc));

    }

    public final boolean isNearLocation() {
        // This can wait up to 200 ms and may give null. No fix or no map state returns false.
        ViewState state = this.getLastMapState();

        GpsLocation location = LocationService.getInstance().getLocationByFlags(3);
        if (location == null)
            return false;
        int latInt = location.getLatitude();
        int lonInt = location.getLongitude();

        if (state == null)
            return false;

        double mapLat = state.latitude;
        double mapLon = state.longitude;

        // Compared as degrees times 100000. 37.00005 against a fix of 3700000 gives a latitude
        // delta of 5.
        int mapLatInt = (int) (mapLat * 100000d);
        int mapLonInt = (int) (mapLon * 100000d);

        int disLat = Math.abs(mapLatInt - latInt);
        int disLon = Math.abs(mapLonInt - lonInt);

        int dis = GeoMath.distance(disLat, disLon);

        return dis < 10;
    }

    public final int getMapType() {
        return mapMode;
    }

    public final void pauseEngine() {
        if (engine != null) {
            engine.requestUpdate();
        }
    }

    public final void showTraffic() {
        post(new StartPreloaderTask(this));
    }

    public final void showIncidents() {
        post(new StopPreloaderTask(this));
    }

    public final long getScreenAnnotationId() {
        return screenAnnotationId;
    }

    public final void showPoi() {
        post(new SwapAnnotationsTask(this));
    }

    public final void showWeather() {
        post(new ClearViewBoolTask(this));
    }

    public final void showFuel() {
        post(new SetViewBoolTask(this));
    }

    public final long getRenderTime() {
        return engine.getRendererTouchTime();
    }

    public final long getLastInteractionTime() {
        return engine != null ? engine.getLastTouchTime() : 0;
    }

    public final boolean isPaused() {

        return paused;
    }

    /**
     * Runs the tasks that were posted before the map view existed.
     */
    @Override
    public final void onViewCreated() {
        // Copied and cleared under the lock, then run outside it on the calling thread. A task
        // that posts again never runs while the lock is held.
        Runnable[] tasks;
        int i;
        synchronized (pendingRunnables) {
            tasks = new Runnable[pendingRunnables.size()];
            pendingRunnables.copyInto(tasks);
            pendingRunnables.clear();
            i = 0;
        }
        for (; i < tasks.length; i++) {
            tasks[i].run();
        }
        MapViewListener listener = this.viewListener;
        if (listener != null) {
            listener.onViewCreated();
        }
    }

    /**
     * Updates the zoom display on the UI thread.
     * 
     * @param level
     *            zoom level to show, the current one if negative
     */
    public final void updateZoom(int level, boolean force) {
        // Does nothing until the engine exists and a zoom level has been set.
        if (engine != null && zoomLevel != -1.0F) {
            int currentLevel;
            // Zoom within 0.1 of capacity or 0 snaps to that end. Otherwise it is floored plus
            // one, capped at capacity - 1. With capacity 15: 14.95 gives 15, 0.05 gives 0, 3.4
            // gives 4, 14.5 gives 14.
            if (Math.abs(MapConstants.capacity - zoomLevel) < 0.1) {
                currentLevel = MapConstants.capacity;
            } else if (Math.abs(0.0F - zoomLevel) < 0.1) {
                currentLevel = 0;
            } else {
                currentLevel = (int) zoomLevel + 1;
                if (currentLevel >= MapConstants.capacity) {
                    currentLevel = MapConstants.capacity - 1;
                }
            }
            int targetLevel = level >= 0 ? level : currentLevel;
            MapController controller = engine.getController();
            if (controller != null) {
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new SelectIndexTask(this, controller, targetLevel));
            }
        }
    }

    /**
     * Set the last run time of the task.
     */
    @Override
    public final void setLastRun(long lastRun) {
        lastUpdateTime = lastRun;
    }

    /**
     * Adds the given widget to the map, or registers it when it is an annotation.
     * 
     * @param preloaderWidget
     *            widget to add
     */
    public final void addWidget(Widget preloaderWidget) {
        if (preloaderWidget instanceof AnnotatedWidget) {
            post(new RegisterItemTask(this, preloaderWidget));
        } else {

            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ReinsertItemTask(
                    this, preloaderWidget));
        }

    }

    /**
     * No paint.
     */
    @Override
    protected final void paint(Graphics g) {

    }

    /**
     * Sets navigating state of engine.
     * 
     * @param navigating
     *            set to true for navigating state.
     */
    public final void setNavigating(boolean navigating) {
        engine.setGesturesEnabled(navigating);
    }

    @Override
    public final int getMode() {
        return this.getCurrentMode();
    }

    public final void removeWidgetById(long argInt) {
        if (argInt > 100000l) {// ids above 100000 are annotations
            post(new RemoveAnnotationTask(this, argInt));
        } else {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                    new RemoveWidgetTask(this, argInt));
        }
    }

    /**
     * Detach given widget.
     * 
     * @param preloaderWidget
     *            widget to detach
     */
    public final void detachWidget(Widget preloaderWidget) {
        // Widgets without a tag are ignored.
        if (preloaderWidget == null)
            return;
        if (preloaderWidget.getTag() == null) {
            return;
        }
        if (preloaderWidget instanceof AnnotatedWidget) {
            post(new RemoveItemTask(this, preloaderWidget));

        } else {

            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                    new DetachItemTask(this, preloaderWidget));
        }

    }

    /**
     * Gets last run time.
     */
    @Override
    public final long getLastRun() {
        return lastUpdateTime;
    }

    public final Widget getWidget(long componentId) {
        return (Widget) annotationWidgets.get(BoxingCache.valueOf(componentId));

    }

    @Override
    public final void onEvent(int mapMode) {
        // The mode is stored before forwarding. The listener is read once, so a concurrent change
        // cannot null it between the check and the call.
        this.mapMode = mapMode;
        com.fenvovel.map.MapEventListener listener = this.interactionListener;
        if (listener != null) {
            listener.onEvent(mapMode);
        }
    }

    /**
     * Sets engine animation task interval and schedules the task.
     * 
     * @param interval
     *            interval
     */
    public final void setUpdateInterval(long interval) {
        updateInterval = interval;
        lastUpdateTime = System.currentTimeMillis();
        // Each call adds the task again; execute removes it after one run.
        TaskScheduler.getInstance().addTask(this);
    }

    /**
     * Marks the engine as paused and pauses it, unless it is paused already.
     */
    public final void resume() {
        if (engine != null) {
            synchronized (this) {
                // Only the flag flips under the lock, so concurrent calls still pause the engine
                // once. The engine calls run outside the lock.
                if (paused) {
                    return;
                }
                paused = true;
            }

            engine.suspendRendering();
            engine.suspendRendering();
        }
    }

    /**
     * Applies map layers flags.
     * 
     * @param flags
     *            current map flags
     */
    public final void applyFlags(int flags) {
        // Bit 1 traffic, bit 2 nav mode, bit 4 the previous nav flag, bit 8 compass.
        boolean trafficShown = (flags & 0x0001) != 0;
        boolean onNavMode = (flags & 0x0002) != 0;
        boolean wasNavMode = (flags & 0x0004) != 0;
        boolean showCompass = (flags & 0x0008) != 0;

        boolean applyConfig = onNavMode != this.navMode;
        // True only when bit 4 turns on since the last call.
        boolean onEngineEnd = wasNavMode && !this.wasNavMode;
        this.wasNavMode = wasNavMode;
        if (applyConfig) {
            this.navMode = onNavMode;
            // lastMode is updated here, so post's mode check does not fire for nav changes; the
            // reload goes through the task's reloadConfig.
            this.lastMode = this.getCurrentMode();
        }

        ApplyMapLayersTask t = new ApplyMapLayersTask(this, onNavMode, wasNavMode,
                trafficShown, showCompass, lastMode);

        if (engine.getEndTime() <= 0) {
            // keep the update until the engine is ready, merging the pending flags
            synchronized (this) {
                // The latest flags replace the pending task, but reload and redraw requests are
                // ORed in so none is lost. post flushes the pending task.
                t.reloadConfig = applyConfig
                        || (pendingUpdate != null && pendingUpdate.reloadConfig);
                t.redraw = onEngineEnd
                        || (pendingUpdate != null && pendingUpdate.redraw);
                pendingUpdate = t;
            }
        } else {
            t.reloadConfig = applyConfig;
            t.redraw = onEngineEnd;
            synchronized (this) {
                if (pendingUpdate != null) {
                    engine.post(pendingUpdate);
                    pendingUpdate = null;
                }
            }
            engine.post(t);
        }

    }

    ApplyMapLayersTask pendingUpdate;

    /**
     * Whether the map annotations are shown; the screen annotation tasks switch it.
     */
    boolean annotationsEnabled = true;

    /**
     * Gets zoom info.
     * 
     * @return zoom level
     */
    public final float getZoomValue(boolean isMin) {
        return zoomLevel;
    }

    public final Widget getWidgetById(int id) {

        return widgetTree.findChildById(id);
    }

    /**
     * Marks the engine as running and resumes it, unless it is running already.
     */
    public final void pause() {
        if (engine != null) {
            synchronized (this) {
                if (!paused) {
                    return;
                }
                paused = false;
            }
            // Rendering resumes before the engine, the reverse of the pause order.
            engine.resumeRendering();
            engine.resumeRendering();
        }

    }

    /**
     * Gets listener task interval.
     */
    @Override
    public final long getInterval() {
        return updateInterval;
    }

    /**
     * Pauses the engine without changing the paused flag.
     */
    public final void stopEngine() {
        if (engine != null) {
            // paused is left unchanged, so later pause and resume calls still act on the old flag.
            engine.suspendRendering();
            engine.suspendRendering();
        }

    }

    public final void showLayer(int layerType) {
        post(new SetProxyTypeTask(this, layerType));
    }

    /**
     * The first frame is on screen: the widgets over the map are drawn again.
     */
    @Override
    public final void onFirstFrame() {
        requestRedraw();
        MapViewListener listener = this.viewListener;
        if (listener != null) {
            listener.onFirstFrame();
        }
    }

    /**
     * The screen told, after this controller, when the map view is created and when its first
     * frame is drawn; null clears it.
     */
    private MapViewListener viewListener;

    public final void setMapListener(MapViewListener listener) {
        this.viewListener = listener;
    }

    @Override
    public final void onShutdown() {

        if (engine != null)
            engine.shutdown();
    }

    /**
     * Whether the map view exists, so posted tasks run at once instead of waiting.
     */
    public final boolean isReady() {
        return engine != null && getViewId2() > 0;
    }

    /**
     * The camera heading of the map view; 0 when no view state arrives in time.
     */
    public final float getHeading() {
        ViewState state = getLastMapState();
        return state != null ? state.heading : 0.0F;
    }

    /**
     * Sets the interaction mode (1 free, 2 following the vehicle) and whether the map turns with
     * the heading.
     */
    public final void setInteractionState(int mode, boolean rotate) {
        post(new InteractionModeTask(mode, rotate));
    }

    /**
     * Turns the heading-up rotation on or off, keeping the interaction mode.
     */
    public final void setAutoRotate(boolean rotate) {
        post(new InteractionModeTask(-1, rotate));
    }

}
