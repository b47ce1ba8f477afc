/*
 * Deferred form of MapRenderer.setViewport posted while the engine is null; it configures the view
 * at the saved size, or does nothing if the engine is still null.
 */
package com.fenvovel.ui.citizen.map;

/**
 *  Surface Change.
 */
final class SurfaceChangeTask implements Runnable { 
    private MapRenderer renderer;
    private int width;
    private int height;

    /**
     * Constructor.
     */
    SurfaceChangeTask(MapRenderer mapRenderer,
                      int w,
                      int h) {
        this.renderer = mapRenderer;
        this.width = w;
        this.height = h;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        if (renderer.engine != null) {
           renderer.configureView(width, height);
        }
    }
}
