/*
 * Loads a route into the map engine's client support and then fits the view to it. On the given
 * view it sets the rendering and interaction modes and clears any earlier route. When a route is
 * present, it rebuilds it as one route named "default", built from segments, edges and points.
 * After notifying the engine and the preloader and disabling turn arrows, it fits "default" into a
 * screen region. That region is inset by half the combined sizes of the start and end images.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.ClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.module.ModuleConfig;

/**
 * Task to check the map region by the route.
 *
 */
final class RouteRegionTask implements Runnable {

    /**
     * The map screen.
     * */
    private AddressMapScreen screen;
    
    private long viewId;
    
    private com.fenvovel.datatypes.route.Route route;
    
    private com.fenvovel.tnui.graphics.Image startImage;
    
    private com.fenvovel.tnui.graphics.Image endImage;

    /**
     * Constructor.
     *
     * @param screen
     *            the map screen.
     */
    RouteRegionTask(AddressMapScreen screen, long viewId, com.fenvovel.datatypes.route.Route route,
    		com.fenvovel.tnui.graphics.Image startImage, com.fenvovel.tnui.graphics.Image endImage) {
        this.screen = screen;
        this.viewId = viewId;
        this.route = route;
        this.startImage = startImage;
        this.endImage = endImage;
    }

    @Override
    public void run() {
        final MapEngine engine = MapManager.getInstance().getEngine();
        engine.setRenderingMode(viewId, 4);
		engine.setInteractionMode(viewId, 1);
		final ClientSupport clientSupport = engine.getClientSupport();
		clientSupport.setRouteClear();
		// With a null route, the old route is still cleared, and the notify and region fit below
		// still run.
		if (route != null) {
			clientSupport.setRouteNewRoute("default");
			for (int i = 0; i < route.getSegmentCount(); ++i) {
				final RouteSegment segment = route.getSegments()[i];
				// Null segments and null shapes are skipped, so no empty segment or edge is begun
				// for them.
				if (segment != null) {
					clientSupport.setRouteNewSegment();
					for (int j = 0; j < segment.getSegmentCount(); ++j) {
						final RouteShape shape = segment.getShape(j);
						if (shape != null) {
							clientSupport.setRouteNewEdge();
							for (int k = 0; k < shape.getPointCount(); ++k) {
								// Stored coordinates are divided by 100000, so 1234567 becomes
								// 12.34567; the third value is always 0.0.
								clientSupport.setRouteAddPoint(
										shape.getX(k) / 100000.0,
										shape.getY(k) / 100000.0, 0.0);
							}
						}
					}
				}
			}
		}

		engine.notify(0);
		clientSupport.preloaderNotifyNewRoutes();
		engine.disableAllTurnArrows(viewId);
		
		int wLeft = 0;
		int hLeft = 0;
		int wRight = 0;
		int hRight = 0;
		// A null image adds nothing to the insets, so with both images null the region has no
		// marker margins.
		if (startImage != null) {
			wLeft = startImage.getWidth();
			hLeft = startImage.getHeight();
		}

		if (endImage != null) {
			wRight = endImage.getWidth();
			hRight = endImage.getHeight();
		}

		// Start and end images 40 and 30 wide give x = 35. x is the left inset, and width loses 2
		// * 35 = 70.
		int x = (wLeft + wRight) / 2;
		int y = (hLeft + hRight) / 2;
		// top is sideWidget plus y, half the summed image heights; heights 40 and 20 with
		// sideWidget 50 give top 80.
		int top = screen.model.sideWidget.getValue() + y;
		int width = ((MapLayout) screen.model).widthWidget.getValue() - (x << 1);
		// With halfWidget 800, status bar 24, sideWidget 50, marginWidget 16 and y 30, height is
		// 800 - 24 - 50 - 16 - 30 = 680.
		int height = ((MapLayout) screen.model).halfWidget.getValue() - ModuleConfig.getStatusBarHeight()
				- screen.model.sideWidget.getValue() - ((MapLayout) screen.model).marginWidget.getValue() - y;
		engine.showRegionForRoutes(viewId, new String[] { "default" }, x,
				top, width, height);
    }
}
