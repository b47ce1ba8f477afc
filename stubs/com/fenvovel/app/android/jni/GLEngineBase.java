/*
 * Stand-in for the native GL map engine's Java side (a renderer, not rebuilt here). It holds the
 * engine state type; GLEngineJNI draws nothing and reports empty results.
 */
package com.fenvovel.app.android.jni;

public class GLEngineBase {

    /** What the renderer reports about a view after a frame. */
    public static class EngineState {
        public double zoomLevel;
        public int tilesOnScreen;
        public int tilesWithTrafficLoaded;
        public int tilesWithTrafficHasData;
        public int tilesWithAnnotationsLoaded;
        public int tilesWithAnnotationsHasData;
        public double cameraLatitude;
        public double cameraLongitude;
    }
}
