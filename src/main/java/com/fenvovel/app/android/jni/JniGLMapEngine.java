package com.fenvovel.app.android.jni;

import com.fenvovel.android.map.MapAnnotation;
import com.fenvovel.android.map.MapClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapPoint;
import com.fenvovel.android.map.MapTouchEvent;
import com.fenvovel.android.map.ViewState;
import com.fenvovel.map.MapEventListener;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.opengles.BufferSink;
import com.fenvovel.tnui.widget.RenderWidget;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The map engine over GLEngineJNI. It keeps the handles it gives out and each view's camera and
 * modes, which a finger's drag pans; drawing is left to GLEngineJNI.
 */
public final class JniGLMapEngine implements MapEngine {

    /** A screen annotation as the app placed it: its graphic's size, drawn centred above its point. */
    private static final class Placed {
        long view;
        double latitude;
        double longitude;
        int width;
        int height;
    }

    /** Camera and modes of one view. */
    private static final class View {
        double latitude;
        double longitude;
        float heading;
        float zoom;
        float transitionTime;
        int interactionMode;
        int junctionMode;
        int renderingMode;
        int touchX;
        int touchY;
        int width;
        int height;
        final Hashtable bools = new Hashtable();
        final Hashtable doubles = new Hashtable();
    }

    private final GLEngineJNI engine = new GLEngineJNI();
    private final JniTnMapClientSupport clientSupport = new JniTnMapClientSupport(engine.getClientSupport());
    private final Hashtable views = new Hashtable();
    private final Hashtable handles = new Hashtable();
    private long nextHandle = 1;
    private long viewId;
    private final long defaultConfig = newHandle("config");
    private RenderWidget mapView;
    private MapEventListener interactionListener;
    private int proxyType;
    private boolean preloading;

    private synchronized long newHandle(Object value) {
        long id = nextHandle++;
        handles.put(Long.valueOf(id), value);
        return id;
    }

    private synchronized View view(long id) {
        View v = (View) views.get(Long.valueOf(id));
        if (v == null) {
            v = new View();
            views.put(Long.valueOf(id), v);
        }
        return v;
    }

    public long getDefaultConfig() { return defaultConfig; }
    public void addConfig(long config, String name) { handles.put(Long.valueOf(config), name); }

    public long createView(long config, int x, int y, int width, int height, float dpi, int flags) {
        long id = newHandle("view");
        resizeView(id, x, y, width, height);
        return id;
    }

    public void resizeView(long id, int x, int y, int width, int height) {
        View v = view(id);
        v.width = width;
        v.height = height;
    }
    public synchronized void deleteView(long id) { views.remove(Long.valueOf(id)); handles.remove(Long.valueOf(id)); }
    public long getViewId() { return viewId; }
    public void setViewId(long id) { viewId = id; }

    public void setGl(BufferSink gl) { engine.setGl(gl); }
    public void updateAndRender(float elapsedSeconds) { engine.render(viewId, elapsedSeconds); }
    public void build(int what) { engine.build(what); }
    public void notify(int what) { engine.build(what); }
    public void init(int flags) { }
    public void setMapView(RenderWidget view) { mapView = view; }
    public void initCache(long bytes, String path) {
        clientSupport.cacheCreate(path);
        clientSupport.cacheSetCapacityBytes(bytes);
    }
    public void startPreloader() { preloading = true; clientSupport.preloaderStart(); }
    public void stopPreloader() { preloading = false; clientSupport.preloaderStop(); }
    public void setProxyType(int type) { proxyType = type; }
    public void setInteractionModeChangeListener(MapEventListener listener) { interactionListener = listener; }

    public void setTransitionTime(long id, float seconds) { view(id).transitionTime = seconds; }

    public void lookAt(long id, double latitude, double longitude, float heading) {
        View v = view(id);
        v.latitude = latitude;
        v.longitude = longitude;
        v.heading = heading;
    }

    public void setZoomLevel(long id, float zoom) { view(id).zoom = zoom; }
    public float getZoomLevel(long id) { return view(id).zoom; }

    /** Where the anchor point lies is known only to the renderer, so the position comes back 0. */
    public void setZoomLevel(long id, float zoom, int anchorX, int anchorY, double[] latitude, double[] longitude) {
        setZoomLevel(id, zoom);
        latitude[0] = 0;
        longitude[0] = 0;
    }

    public void showRegion(long id, double north, double west, double south, double east) {
        lookAt(id, (north + south) / 2, (west + east) / 2, view(id).heading);
    }

    public void showRegion(long id, double north, double west, double south, double east,
            int padding, int top, int width, int height) {
        showRegion(id, north, west, south, east);
    }

    public void showRegionForRoutes(long id, String[] routeIds, int left, int top, int width, int height) { view(id); }
    /** The interaction mode change listener hears each new mode. */
    public void setInteractionMode(long id, int mode) {
        View v = view(id);
        boolean changed = v.interactionMode != mode;
        v.interactionMode = mode;
        MapEventListener listener = interactionListener;
        if (changed && listener != null) {
            listener.onEvent(mode);
        }
    }
    public int getInteractionMode(long id) { return view(id).interactionMode; }
    public void setJunctionInteractionMode(long id, int mode) { view(id).junctionMode = mode; }
    public void setRenderingMode(long id, int mode) { view(id).renderingMode = mode; }
    public int getRenderingMode(long id) { return view(id).renderingMode; }

    public ViewState getViewState(long id) {
        View v = view(id);
        ViewState state = new ViewState();
        state.latitude = v.latitude;
        state.longitude = v.longitude;
        state.heading = v.heading;
        return state;
    }

    /** The shown region is known only to the renderer, which draws nothing here. */
    public boolean getCurrentRegion(long id, double[] region) { return false; }
    public void setBool(long id, int key, boolean value) { view(id).bools.put(Integer.valueOf(key), Boolean.valueOf(value)); }
    public void setDouble(long id, int key, double value) { view(id).doubles.put(Integer.valueOf(key), Double.valueOf(value)); }

    public double getDouble(long id, int key) {
        Double value = (Double) view(id).doubles.get(Integer.valueOf(key));
        return value == null ? 0 : value.doubleValue();
    }

    public long addAnnotationGraphic(String name) { return newHandle(name); }
    public long addAnnotationGraphic(byte[] data, int width, int height) { return newHandle(new int[] {width, height}); }
    public long addAnnotationGraphics(Image image) { return newHandle(image); }
    public synchronized void removeAnnotationGraphic(long id) { handles.remove(Long.valueOf(id)); }

    public long addScreenAnnotation(long id, int layer, long graphicId, double latitude, double longitude,
            double height, String style, String text) {
        Placed placed = new Placed();
        Object graphic = handles.get(Long.valueOf(graphicId));
        if (graphic instanceof int[]) {
            placed.width = ((int[]) graphic)[0];
            placed.height = ((int[]) graphic)[1];
        }
        placed.view = id;
        placed.latitude = latitude;
        placed.longitude = longitude;
        return newHandle(placed);
    }

    public long addSpriteAnnotation(long id, int layer, long graphicId, double latitude, double longitude,
            double height, int x, int y, int width, int flags) {
        return newHandle("sprite");
    }

    public long addModel(String path) { return newHandle(path); }
    public long addModel(byte[] data, int length) { return newHandle(data); }

    public long addModelAnnotation(long id, int layer, long modelId, double latitude, double longitude, double height) {
        return newHandle("model");
    }

    public synchronized void removeModel(long id) { handles.remove(Long.valueOf(id)); }
    public synchronized void removeAnnotation(long id, long annotationId) { handles.remove(Long.valueOf(annotationId)); }
    public void enableAnnotation(long annotationId) { }
    public void disableAnnotation(long annotationId) { }
    public void enableAnnotationLayer(long id, int layer) { }
    public void disableAnnotationLayer(long id, int layer) { }
    public void clearAnnotationLayer(long id, int layer) { }

    /**
     * What lies under a screen point: first the place there (type -1, a MapPoint), then each screen
     * annotation whose graphic covers it (type 2), with its bounds and the point counted from its
     * bottom left; the camera's scale is the one a drag uses.
     */
    public synchronized MapAnnotation[] getNearestAnnotations(long id, int x, int y, boolean visibleOnly) {
        View v = view(id);
        double step = Math.pow(2, v.zoom) / 100000;
        double scale = Math.cos(Math.toRadians(v.latitude));
        Vector hits = new Vector();
        MapAnnotation place = new MapAnnotation();
        MapPoint point = new MapPoint();
        point.latitude = v.latitude - (y - v.height / 2) * step;
        point.longitude = v.longitude + (x - v.width / 2) * step / scale;
        place.object = point;
        hits.addElement(place);
        for (Enumeration keys = handles.keys(); keys.hasMoreElements();) {
            Long key = (Long) keys.nextElement();
            Object value = handles.get(key);
            if (!(value instanceof Placed) || ((Placed) value).view != id) {
                continue;
            }
            Placed p = (Placed) value;
            float left = (float) (v.width / 2 + (p.longitude - v.longitude) * scale / step) - p.width / 2f;
            float bottom = (float) (v.height / 2 - (p.latitude - v.latitude) / step);
            if (x >= left && x < left + p.width && y >= bottom - p.height && y < bottom) {
                MapAnnotation hit = new MapAnnotation();
                hit.id = key.longValue();
                hit.type = 2;
                hit.left = left;
                hit.right = left + p.width;
                hit.top = bottom - p.height;
                hit.bottom = bottom;
                hit.x = x - left;
                hit.y = bottom - y;
                hits.addElement(hit);
            }
        }
        MapAnnotation[] result = new MapAnnotation[hits.size()];
        hits.copyInto(result);
        return result;
    }

    /** A finger's move (action 1 after 0 down) drags the camera with it; at zoom z a pixel spans 2^z E5 degrees. */
    public synchronized void handleTouchEvent(long id, MapTouchEvent event) {
        View v = view(id);
        if (event.action == 1) {
            double step = Math.pow(2, v.zoom) / 100000;
            v.latitude += (event.y - v.touchY) * step;
            v.longitude -= (event.x - v.touchX) * step / Math.cos(Math.toRadians(v.latitude));
        }
        v.touchX = event.x;
        v.touchY = event.y;
    }

    public void reorderRoutes(long id, String[] routeIds) { }
    public void enableTurnArrow(long id, int segment) { }
    public void disableAllTurnArrows(long id) { }
    public void setLoadAlongRouteMapTile(long id, boolean enabled) { }

    public void setVehiclePosition(double latitude, double longitude, float heading, int accuracy) {
        View v = view(viewId);
        // interaction mode 2 tracks the vehicle; mode 1 leaves the camera where it was put or dragged
        if (v.interactionMode == 2) {
            lookAt(viewId, latitude, longitude, heading);
        }
    }

    public void setVehiclePosition(double latitude, double longitude, float speed, float altitude, int status,
            int providerType) {
        setVehiclePosition(latitude, longitude, 0f, status);
    }

    public MapClientSupport getClientSupport() { return clientSupport; }

    /** The renderer's state of a view, with the camera this engine was told to show. */
    public GLEngineJNI$EngineState getNativeViewState(long id) {
        GLEngineJNI$EngineState state = engine.getEngineState(id);
        View v = view(id);
        state.zoomLevel = v.zoom;
        state.cameraLatitude = v.latitude;
        state.cameraLongitude = v.longitude;
        return state;
    }

    public void enableGuideSigns(long id, int style, int level, int count, double distance) { }
    public void disableAllGuideSigns(long id) { }
}
