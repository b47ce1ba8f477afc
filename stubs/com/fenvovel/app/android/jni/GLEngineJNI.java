/*
 * Stand-in for the native GL map engine (a renderer, not rebuilt here). It draws nothing: frames
 * and builds do nothing, and a view's state comes back empty, with no tiles on screen.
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
        return new GLEngineJNI$EngineState();
    }

    public TnMapClientSupportJNI getClientSupport() {
        return clientSupport;
    }
}
