/*
 * Deferred form of MapRenderer.removeCallback: gives the engine the saved sink, deletes the view
 * and sets viewId to 0 so the next configureView builds a new view, doing nothing while the engine
 * is null.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.opengles.BufferSink;

/**
 *  Surface Created.
 */
final class SurfaceCreatedTask implements Runnable {
    private MapRenderer renderer;
    private BufferSink sink;

    /**
     * Constructor.
     */
    SurfaceCreatedTask(MapRenderer mapRenderer,
                       BufferSink outputSink) {
        this.renderer = mapRenderer;
        this.sink = outputSink;
    }

    /**
     * {@inheritDoc}
     */
  @Override
  public final void run() {
    if (renderer.engine != null) {
        renderer.engine.setGl(sink);
        renderer.engine.deleteView(renderer.viewId);
        renderer.viewId = 0L;
    }
  }
}
