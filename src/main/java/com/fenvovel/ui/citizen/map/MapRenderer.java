/*
 * Drives a native map engine from the GL renderer callbacks. setViewport and removeCallback act on
 * the engine directly, or post a task to CitizenMapController that repeats the same work later
 * while the engine is still null. configureView creates the engine view when viewId is 0 and
 * resizes it otherwise, and it sets needsSurfaceSetup so the next addCallback pushes the layer and
 * rendering-mode flags. Each addCallback renders one frame, reports region, zoom, tile-load and
 * camera changes to the controllers, runs queued FrameListeners and sleeps to hold the frame rate,
 * while RenderLoop, started in the constructor, builds between frames when woken.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;
import com.fenvovel.app.android.jni.JniGLMapEngine;
import com.fenvovel.app.android.jni.JniTnMapClientSupport;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceConfig;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.opengles.BufferSink;
import com.fenvovel.tnui.opengles.GLRenderer;

import java.util.Vector;

/**
 * MapRenderer is the core class that implements GLRenderer to drive the MapEngine for view rendering.
 */
public final class MapRenderer implements GLRenderer {
    /**
     * May be null; gets onViewCreated when configureView creates a view, and onFirstFrame once
     * after the first full frame.
     */
    MapViewListener listener;

    /**
     * 0 means no engine view exists; configureView then creates one, and removeCallback or
     * SurfaceCreatedTask sets it back to 0 after deleting the view.
     */
    long viewId;

    /* Render Loop */
    private int targetFps = 15;
    /**
     * Set in the constructor to 1000 / 15 = 66 ms with integer division.
     */
    private long frameIntervalMs;

    /**
     * Millisecond timestamps that limit RenderLoop wakes to every 100 ms and region updates to
     * every 1000 ms.
     */
    private long lastNotifyTime;
    private long lastRegionTime;
    /**
     * Time at which throttle was last entered, taken before it sleeps.
     */
    private long lastFrameTime;
    private long frameTime;

    /**
     * Optional view bounds set by ViewportResizeTask; if any of the four is null, the view covers
     * the whole surface.
     */
    EventHandler2 boundsX;
    EventHandler2 boundsY;
    EventHandler2 boundsWidth;
    EventHandler2 boundsHeight;
    /**
     * Size from the last setViewport, used when the bounds are incomplete.
     */
    int surfaceWidth;
    int surfaceHeight;

    /**
     * -1 until configureView asks the engine for a config id.
     */
    long defaultConfigId = -1L;

    long routeConfigId = -1L;

    /**
     * Applied to the engine on the next frame while needsSurfaceSetup is true; configureView
     * resets them to 3D on and all others off.
     */
    private boolean aerialEnabled;
    private boolean annotationsEnabled;
    private boolean overlayEnabled;
    private boolean optionEnabled;
    private boolean threeDEnabled;

    MapEngine engine;
    /**
     * Starts at construction time, so the first frame's elapsed time counts from construction.
     */
    private long lastRenderTime = System.currentTimeMillis();

    /**
     * While true, RenderLoop skips building and addCallback stops rendering after its warmup
     * count.
     */
    boolean warmingUp = true;

    private boolean needsSurfaceSetup = false;

    int warmupFrames;

    /**
     * Keeps onFirstFrame to a single call.
     */
    boolean readyNotified;

    /**
     * When null, region, tile-flag and camera updates are skipped.
     */
    MapController mapController;

    /**
     * Last camera position sent to mapController; both start at 0, so the first different position
     * causes a moveTo.
     */
    double lastLatitude;
    double lastLongitude;

    /**
     * State recorded on an earlier frame, used to spot the frame when tile loading completes.
     */
    private GLEngineJNI$EngineState lastState = null;

    /* Threaded Invocations */
    private Vector pendingTasks = new Vector();

    RenderLoop renderLoop;

    /**
     * MapRenderer constructor.
     */
    public MapRenderer(ThreadPool threadPool) {
        // The loop is submitted before frameIntervalMs is set; it reads only warmingUp and engine.
        renderLoop = new RenderLoop(this);

        threadPool.submit(renderLoop);
        frameIntervalMs = 1000 / targetFps;
    }

    /**
     * Sleeps the rest of the frame interval: with 66 ms and 20 ms elapsed since the last call it
     * sleeps 46 ms; with 70 ms elapsed t is -4, so it sleeps the 5 ms minimum; if no time has
     * passed it does not sleep.
     */
    private void throttle() throws InterruptedException {
        long curTime = System.currentTimeMillis();
        long diff = curTime - lastFrameTime;
        if (diff > 0) {
            long t = frameIntervalMs - diff;
            if (t <= 0) {
                t = 5;
            }

            Thread.sleep(t);
        }
        lastFrameTime = curTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setViewport(int w, int h) {
        // Stored so ViewportResizeTask can fall back to the full surface.
        surfaceWidth = w;
        surfaceHeight = h;

        Log2.log(0, getClass().getName(), "onSurfaceChanged()");

        // SurfaceChangeTask checks the engine again and does nothing if it is still null.
        if (engine == null) {
            CitizenMapController.getInstance().post(new SurfaceChangeTask(this, w, h));
        } else {
            configureView(w, h);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addCallback(BufferSink gl) {
        try {
            // Counts from 0; calls 1 to 51 render and raise the count to 51, and from call 52 each
            // call only throttles and returns.
            if (warmingUp) {
                if (warmupFrames > 50) {
                    throttle();
                    return;
                } else {
                    warmupFrames++;
                }
            }

            frameTime = System.currentTimeMillis();

            // Pushes the pending layer settings once, then clears the flag until configureView
            // sets it again.
            if (needsSurfaceSetup) {
                engine.getClientSupport().setRasterTileAerialEnabled(aerialEnabled);

                engine.setBool(viewId, 12, overlayEnabled);

                engine.setBool(viewId, 10, aerialEnabled);

                // Flag 13 is on if either annotations or the overlay is on; layers 2 and 3 follow
                // annotationsEnabled and layer 1 follows overlayEnabled, and with both off all
                // three layers are disabled.
                if (annotationsEnabled || overlayEnabled) {
                    engine.setBool(viewId, 13, true);

                    if (annotationsEnabled) {
                        engine.enableAnnotationLayer(viewId, 2);
                        engine.enableAnnotationLayer(viewId, 3);
                    } else {
                        engine.disableAnnotationLayer(viewId, 2);
                        engine.disableAnnotationLayer(viewId, 3);
                    }

                    if (overlayEnabled) {
                        engine.enableAnnotationLayer(viewId, 1);
                    } else {
                        engine.disableAnnotationLayer(viewId, 1);
                    }
                } else {
                    engine.setBool(viewId, 13, false);
                    engine.disableAnnotationLayer(viewId, 2);
                    engine.disableAnnotationLayer(viewId, 3);
                    engine.disableAnnotationLayer(viewId, 1);
                }

                engine.setBool(viewId, 17, optionEnabled);

                // 3D selects rendering mode 4 with flag 9 on, otherwise mode 2 with flag 9 off.
                if (threeDEnabled) {
                    engine.setRenderingMode(viewId, 4);
                    engine.setBool(viewId, 9, true);
                } else {
                    engine.setRenderingMode(viewId, 2);
                    engine.setBool(viewId, 9, false);
                }

                engine.notify(3);

                needsSurfaceSetup = false;
            }

            // A 66 ms gap passes 0.066f.
            engine.updateAndRender((frameTime - lastRenderTime) / 1000f); // elapsed seconds since the previous frame

            lastRenderTime = frameTime;

            if (frameTime - lastNotifyTime > 100 || frameTime - lastNotifyTime < 0) {
                // wake the build loop at most every 100 ms, or after a clock jump
                renderLoop.wake();
                lastNotifyTime = frameTime;
            }

            // With no native state, the region, zoom, controller and preloader steps are all
            // skipped for this frame.
            GLEngineJNI$EngineState curState = ((JniGLMapEngine) engine).getNativeViewState(viewId);

            if (curState != null) {
                //check region updates
                if (frameTime - lastRegionTime > 1000 || frameTime - lastRegionTime < 0) {
                    // Runs at most once per second, or after a clock jump; the buffer depends on
                    // whether the rendering mode is 3 or more, which the 3D mode 4 meets.
                    double[] coords = ModuleConfig.newRegionBuffer(engine.getRenderingMode(viewId) >= 3);

                    if (engine.getCurrentRegion(viewId, coords) && (mapController != null)) {
                        mapController.setPath(coords, curState.zoomLevel);
                    }

                    lastRegionTime = frameTime;
                }

                //update zoom
                CitizenMapController internalMapController = CitizenMapController.getInstance();
                // Zoom is passed to the controller on every frame that has a state.
                internalMapController.setZoom((float) curState.zoomLevel);

                if ((mapController != null) && (curState.tilesOnScreen != 0)) {
                    // These go true only on the frame where every on-screen tile has loaded and
                    // the recorded earlier state had not, e.g. 6 of 8 traffic tiles before and 8
                    // of 8 now gives true, and 8 of 8 again next frame gives false.
                    boolean isTrafficChanged = false;
                    boolean isAnnotationChanged = false;
                    //traffic flag
                    if ((curState.tilesOnScreen == curState.tilesWithTrafficLoaded)
                            && ((lastState == null) || (lastState.tilesOnScreen != lastState.tilesWithTrafficLoaded))) {
                        isTrafficChanged = true;
                    }
                    //annotation flag
                    if ((curState.tilesOnScreen == curState.tilesWithAnnotationsLoaded)
                            && ((lastState == null) || (lastState.tilesOnScreen != lastState.tilesWithAnnotationsLoaded))) {
                        isAnnotationChanged = true;
                    }
                    if (isTrafficChanged || isAnnotationChanged) {

                        // Reported only when the completed set has no data, telling setFlags which
                        // kinds finished empty.
                        boolean isLocalTrafficChanged = false;
                        boolean isLocalAnnotationChanged = false;

                        if (isTrafficChanged) {
                            if (curState.tilesWithTrafficHasData == 0) {
                                isLocalTrafficChanged = true;
                            }
                        }

                        if (isAnnotationChanged) {
                            if (curState.tilesWithAnnotationsHasData == 0) {
                                isLocalAnnotationChanged = true;
                            }
                        }

                        if (isLocalTrafficChanged || isLocalAnnotationChanged) {
                            mapController.setFlags(isLocalTrafficChanged, isLocalAnnotationChanged);
                        }
                    }

                    // Recorded only when mapController is set and tiles are on screen, so frames
                    // with no tiles do not reset the comparison.
                    lastState = curState;

                    // Exact comparison, so moveTo fires only when the camera position has changed.
                    if ((curState.cameraLatitude != lastLatitude) || (curState.cameraLongitude != lastLongitude)) {
                        lastLatitude = curState.cameraLatitude;
                        lastLongitude = curState.cameraLongitude;
                        mapController.moveTo(curState.cameraLatitude, curState.cameraLongitude);
                    }
                }

                JniTnMapClientSupport clientSupport = (JniTnMapClientSupport) engine.getClientSupport();

                // The preloader gets the engine state on every frame that has one.
                clientSupport.getNativeJniTnMapClientSupport().PreloaderSetEngineState(curState);
            }


            // The unlocked size check avoids taking the lock on most frames; the swap under the
            // lock used by addFrameListener hands this frame the whole queue and gives new
            // listeners a fresh Vector, so each listener runs once and any added during the loop
            // wait for the next frame.
            Vector tasks = null;

            if (pendingTasks.size() > 0) {
                synchronized (this) {
                    if (pendingTasks.size() > 0) {
                        tasks = pendingTasks;
                        pendingTasks = new Vector();
                    }
                }
            }

            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    // A failing listener is printed and the rest still run.
                    try {
                        FrameListener task = (FrameListener) tasks.get(i);
                        task.onFrame(gl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            throttle();

            // Runs only after the first frame has rendered and throttled.
            if (!readyNotified) {
                readyNotified = true;

                if (listener != null) {
                    listener.onFirstFrame();
                }
            }
        } catch (Throwable tr) {
            // Any error ends the frame where it occurred, so later steps, including the throttle
            // sleep, are skipped for it.
            Log2.logError(getClass().getName(), tr);
        }
    }

    /**
     * Adds a listener to be notified once after the next rendered frame.
     */
    public final synchronized void addFrameListener(FrameListener listener) {
        // Synchronized on this, the same lock addCallback uses to swap the queue.
        pendingTasks.add(listener);
    }

    void configureView(int w, int h) {
        // A zero viewId means a new view is built with configs; otherwise the current one is
        // resized.
        if (viewId == 0L) {
            // Two config ids are taken: the first gets the base, map-view, zoom-level and
            // screen-size configs, the second gets the intersection enlargement config.
            defaultConfigId = engine.getDefaultConfig();
            engine.addConfig(defaultConfigId, "config_default.json");
            engine.addConfig(defaultConfigId, "config_map_view.json");
            routeConfigId = engine.getDefaultConfig();
            engine.addConfig(routeConfigId, "route_intersection_enlargement.json");

            CitizenMapController internalMapController = CitizenMapController.getInstance();
            String zoomLevel = CitizenMapController.getConfigName(internalMapController.getZoomLevelInt());
            if (zoomLevel != null) {
                engine.addConfig(defaultConfigId, zoomLevel);
            }

            // One screen-size config is added, with large used when none of tiny, small or medium
            // matches.
            if (ResourceConfig.getScreenSizeName() == "tiny") {
                Log2.log(0, getClass().getName(), "add config_tiny.json");
                engine.addConfig(defaultConfigId, "config_tiny.json");
            } else if (ResourceConfig.getScreenSizeName() == "small") {
                Log2.log(0, getClass().getName(), "add config_small.json");
                engine.addConfig(defaultConfigId, "config_small.json");
            } else if (ResourceConfig.getScreenSizeName() == "medium") {
                Log2.log(0, getClass().getName(), "add config_medium.json");
                engine.addConfig(defaultConfigId, "config_medium.json");
            } else {
                Log2.log(0, getClass().getName(), "add config_large.json");
                engine.addConfig(defaultConfigId, "config_large.json");
            }

            /*
             * Calculate DPI for the view, falling back to 160 when the density is unknown.
             */
            float dpi_y = ((DisplayCanvas) GraphicsFactory.instance).getDensity() * 160f;
            // Density times 160, e.g. 2.0 gives 320; a zero or negative result falls back to 160.
            if (dpi_y <= 0) {
                dpi_y = 160;
            }
            Log2.log(0, getClass().getName(), "createView for dpi = " + dpi_y);
            if ((boundsX == null) || (boundsY == null) || (boundsWidth == null) || (boundsHeight == null)) {
                viewId = engine.createView(defaultConfigId, 0, 0, w, h, dpi_y, 1);
            } else {
                viewId = engine.createView(defaultConfigId, boundsX.getValue(), boundsY.getValue(), boundsWidth.getValue(), boundsHeight.getValue(), dpi_y, 1);
            }
            engine.setViewId(viewId);

            // Resets the layer flags so the next addCallback applies them.
            threeDEnabled = true;
            needsSurfaceSetup = true;
            overlayEnabled = false;
            aerialEnabled = false;
            annotationsEnabled = false;
            optionEnabled = false;
            needsSurfaceSetup = true;
            // Fixed settings for each new view, applied before the listener is told the view
            // exists.
            engine.setTransitionTime(viewId, 0.0f);
            engine.setInteractionMode(viewId, 1);
            engine.setBool(viewId, 22, false);
            engine.setBool(viewId, 6, true);
            engine.setBool(viewId, 3, true);
            engine.setBool(viewId, 4, false);
            engine.setBool(viewId, 1, false);
            engine.setBool(viewId, 14, false);
            CitizenMapController.getInstance().updateScreenAnnotation(engine, viewId);
            engine.setBool(viewId, 0, false);
            if (listener != null) {
                listener.onViewCreated();
            }
        } else {
            // An existing view is resized to the bounds, or to the full surface if any bound is
            // null, and the controller is resumed.
            if ((boundsX == null) || (boundsY == null) || (boundsWidth == null) ||
                    (boundsHeight == null)) {
                engine.resizeView(viewId, 0, 0, w, h);
            } else {
                engine.resizeView(viewId, boundsX.getValue(), boundsY.getValue(), boundsWidth.getValue(), boundsHeight.getValue());
            }

            if (mapController != null) {
                mapController.onResume();
            }
        }
    }

    /**
     * Hands the engine the new sink, deletes the view and sets viewId to 0 so the next
     * configureView builds a fresh one; with no engine the same work is posted as
     * SurfaceCreatedTask.
     */
    @Override
    public final void removeCallback(BufferSink gl) {
        Log2.log(0, getClass().getName(), "onSurfaceCreated()");

        if (engine == null) {
            CitizenMapController.getInstance().post(new SurfaceCreatedTask(this, gl));
        } else {
            engine.setGl(gl);
            engine.deleteView(viewId);
            viewId = 0L;
        }
    }
}
