package com.fenvovel.android.map;

import com.fenvovel.map.MapEventListener;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.opengles.BufferSink;
import com.fenvovel.tnui.widget.RenderWidget;

/**
 * The map engine the map screens draw through: views, camera, annotations, routes and the
 * vehicle. Ids (configs, views, graphics, annotations, models) are engine handles; 0 means none.
 */
public interface MapEngine {

    long getDefaultConfig();
    void addConfig(long config, String name);
    long createView(long config, int x, int y, int width, int height, float dpi, int flags);
    void resizeView(long viewId, int x, int y, int width, int height);
    void deleteView(long viewId);
    long getViewId();
    void setViewId(long viewId);

    void setGl(BufferSink gl);
    void updateAndRender(float elapsedSeconds);
    void build(int what);
    void notify(int what);
    void init(int flags);
    void setMapView(RenderWidget view);
    void initCache(long bytes, String path);
    void startPreloader();
    void stopPreloader();
    void setProxyType(int type);
    void setInteractionModeChangeListener(MapEventListener listener);

    void setTransitionTime(long viewId, float seconds);
    void lookAt(long viewId, double latitude, double longitude, float heading);
    void setZoomLevel(long viewId, float zoom);
    /** Zooms about a screen point; fills latitude[0] and longitude[0] with the point's position, 0 when unknown. */
    void setZoomLevel(long viewId, float zoom, int anchorX, int anchorY, double[] latitude, double[] longitude);
    float getZoomLevel(long viewId);
    void showRegion(long viewId, double north, double west, double south, double east);
    void showRegion(long viewId, double north, double west, double south, double east,
            int padding, int top, int width, int height);
    void showRegionForRoutes(long viewId, String[] routeIds, int left, int top, int width, int height);
    void setInteractionMode(long viewId, int mode);
    int getInteractionMode(long viewId);
    void setJunctionInteractionMode(long viewId, int mode);
    void setRenderingMode(long viewId, int mode);
    int getRenderingMode(long viewId);
    ViewState getViewState(long viewId);
    boolean getCurrentRegion(long viewId, double[] region);
    void setBool(long viewId, int key, boolean value);
    void setDouble(long viewId, int key, double value);
    double getDouble(long viewId, int key);

    long addAnnotationGraphic(String name);
    long addAnnotationGraphic(byte[] data, int width, int height);
    long addAnnotationGraphics(Image image);
    void removeAnnotationGraphic(long graphicId);
    long addScreenAnnotation(long viewId, int layer, long graphicId, double latitude, double longitude,
            double height, String style, String text);
    long addSpriteAnnotation(long viewId, int layer, long graphicId, double latitude, double longitude,
            double height, int x, int y, int width, int flags);
    long addModel(String path);
    long addModel(byte[] data, int length);
    long addModelAnnotation(long viewId, int layer, long modelId, double latitude, double longitude,
            double height);
    void removeModel(long modelId);
    void removeAnnotation(long viewId, long annotationId);
    void enableAnnotation(long annotationId);
    void disableAnnotation(long annotationId);
    void enableAnnotationLayer(long viewId, int layer);
    void disableAnnotationLayer(long viewId, int layer);
    void clearAnnotationLayer(long viewId, int layer);
    MapAnnotation[] getNearestAnnotations(long viewId, int x, int y, boolean visibleOnly);
    void handleTouchEvent(long viewId, MapTouchEvent event);

    void reorderRoutes(long viewId, String[] routeIds);
    void enableTurnArrow(long viewId, int segment);
    void disableAllTurnArrows(long viewId);
    void setLoadAlongRouteMapTile(long viewId, boolean enabled);
    void setVehiclePosition(double latitude, double longitude, float heading, int accuracy);
    void setVehiclePosition(double latitude, double longitude, float speed, float altitude, int status,
            int providerType);
    MapClientSupport getClientSupport();
}
