/*
 * Stand-in for the native GL map engine (a renderer, not rebuilt here). It draws nothing: frames
 * and builds do nothing, and a view's state reports the view as shown (one tile on screen) with no
 * traffic or annotations loaded; its camera is the one the engine was told to show.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI extends GLEngineBase {

    private final TnMapClientSupportJNI clientSupport = new TnMapClientSupportJNI(0L);

    public void setGl(Object gl) {
    }

    public void render(long viewId, float elapsedSeconds) {
    }

    public void build(int what) {
    }

    public GLEngineJNI$EngineState getEngineState(long viewId) {
        GLEngineJNI$EngineState state = new GLEngineJNI$EngineState();
        state.tilesOnScreen = 1;
        return state;
    }

    public TnMapClientSupportJNI getClientSupport() {
        return clientSupport;
    }
}
