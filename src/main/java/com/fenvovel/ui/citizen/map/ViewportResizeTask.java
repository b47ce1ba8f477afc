/*
 * Stores new view bounds on the renderer and resizes the current engine view at once;
 * configureView also reads the stored bounds on later size changes.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.EventHandler2;

/**
 *  Viewport Resize.
 */
final class ViewportResizeTask implements Runnable{
    private MapRenderer renderer;
    private EventHandler2 x;
    private EventHandler2 y;
    private EventHandler2 width;
    private EventHandler2 height;

    /**
     * Constructor.
     */
    ViewportResizeTask(MapRenderer mapRenderer,
                       EventHandler2 resizeX,
                       EventHandler2 resizeY,
                       EventHandler2 resizeWidth,
                       EventHandler2 resizeHeight) {
        this.renderer = mapRenderer;
        this.x = resizeX;
        this.y = resizeY;
        this.width = resizeWidth;
        this.height = resizeHeight;
    }

    /**
     * {@inheritDoc}
     */
  @Override
  public final void run() {
      renderer.boundsX = x;
      renderer.boundsY = y;
      renderer.boundsWidth = width;
      renderer.boundsHeight = height;
      // If any bound is null the view spans the last surface size, e.g. 0, 0, 1080, 1920 for a
      // 1080 by 1920 surface; otherwise it takes the four bound values.
      if ((renderer.boundsX == null) || (renderer.boundsY == null) || (renderer.boundsWidth == null) || (renderer.boundsHeight == null)) {
          renderer.engine.resizeView(renderer.viewId, 0, 0, renderer.surfaceWidth, renderer.surfaceHeight);
      } else {
          renderer.engine.resizeView(renderer.viewId, renderer.boundsX.getValue(), renderer.boundsY.getValue(), renderer.boundsWidth.getValue(), renderer.boundsHeight.getValue());
      }
  }
}
