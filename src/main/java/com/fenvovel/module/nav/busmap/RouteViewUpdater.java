/*
 * Moves the bus map camera on the map engine in one of two ways. It either fits the bounding box
 * of every point of every route stop, or centers on the first point of the selected stop at the
 * default zoom. It then writes the resulting bounds or center, and the zoom, back to the screen.
 * The route comes from the screen's context, cast to BusMapController.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RouteViewUpdater implements Runnable {
	private BusMapScreen busMap;
	private CitizenMapController mapView;
	private boolean fitRoute;
	
	RouteViewUpdater(BusMapScreen busMap, CitizenMapController mapView, boolean fitRoute) {
		this.busMap = busMap;
		this.mapView = mapView;
		this.fitRoute = fitRoute;
	}
	
	@Override
	public final void run() {
		long i = CitizenMapController.getViewId2();
		BusRouteManager routeManager = ((BusMapController) busMap.mvcContext).getRoute();
		MapEngine engine = MapManager.getInstance().getEngine();
		
		float animationTransitionTime;
		// needsRefresh is consumed here: the first run after it is set uses a transition time of
		// 0, and later runs take the value from mapView.getScale().
		if (busMap.needsRefresh) {
			animationTransitionTime = 0.0f;
			busMap.needsRefresh = false;
		} else {
			animationTransitionTime = mapView.getScale();
		}
		
		// Bounds start inverted so that any real point replaces them; if no point is found, minX
		// stays above maxX.
		int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
		
		if(fitRoute){
			BusStop[] stops = routeManager.getStops();
			if (stops != null) {
			minX = Integer.MAX_VALUE;
			maxX = Integer.MIN_VALUE;
			minY = Integer.MAX_VALUE;
			maxY = Integer.MIN_VALUE;
			for (int ii=0; ii < stops.length; ii++) {
				if (stops[ii] != null) {
					BusPoint[] points = stops[ii].points;
					if (points != null && points.length > 0) {
						for (int pp = 0; pp < points.length; pp++) {
							if (points[pp] != null) {
								minX = Math.min(minX, points[pp].x);
								minY = Math.min(minY, points[pp].y);
								maxX = Math.max(maxX, points[pp].x);
								maxY = Math.max(maxY, points[pp].y);
							}
						}
					}
				}
			}
		}
		int width = busMap.model.widthWidget.getValue();
		int height = ((BusMapLayout) busMap.model).getAvailableHeight();;

		// Padding is uneven. For a width of 480 the left side gets 48 pixels and the right side
		// 384, and height is split the same way, with one tenth at the bottom and four fifths at
		// the top.
		int paddingLeft = width / 5 / 2;
		int paddingRight = (width << 2) / 5;
		int paddingBottom = height / 5 / 2;
		int paddingTop = (height << 2) / 5;

		// The bounds array is filled only once at least one point has been seen; otherwise an
		// empty array goes to the validity check.
		final int[] geocoord = minX <= maxX ? new int[] {minX, minY, maxX, maxY} : new int[0];
		
		if(GeoMath.isValidBounds(geocoord)) {
		    double mLat = (double) minX / 100000.0;
		    double mLon = (double) minY / 100000.0;
		    double MLat = (double) maxX / 100000.0;
		    double MLon = (double) maxY / 100000.0;
	
		    engine.setInteractionMode(i, 1);
		    engine.setTransitionTime(i, animationTransitionTime);
		    engine.disableAllTurnArrows(i);
	
		    // x values serve as latitudes and y values as longitudes, passed in the order maximum
		    // latitude, minimum longitude, minimum latitude, maximum longitude.
		    engine.showRegion(CitizenMapController.getViewId2(), MLat, mLon, mLat, MLon, paddingLeft, paddingBottom, paddingRight, paddingTop);
		    
		    busMap.maxLatitude = MLat;
		    busMap.minLongitude = mLon;
		    busMap.minLatitude = mLat;
		    busMap.maxLongitude = MLon;
		    // The zoom is read back from the engine after the region fit and passed to mapView
		    // truncated to an int.
		    busMap.scale = engine.getZoomLevel(i);
		    mapView.updateZoom((int) busMap.scale, false);
		    
		}
		}
		else{
			BusStop selectedStop = routeManager.getSelectedStop();
			BusPoint[] points;
			// -1 means no center. Only a non-null first point sets lat and lng, so a stop whose
			// first point is null skips lookAt and the stored center.
			int lat = -1, lng = -1;
			if (selectedStop != null && (points = selectedStop.points) != null && points.length > 0) {				
				minX = Integer.MAX_VALUE;
				maxX = Integer.MIN_VALUE;
	
				minY = Integer.MAX_VALUE;
				maxY = Integer.MIN_VALUE;
	
				for (int pp = 0; pp < points.length; pp++) {
					if (points[pp] != null) {
						if(pp==0)
						{
							lat = points[pp].x;
							lng = points[pp].y;
						}
						minX = Math.min(minX, points[pp].x);
						minY = Math.min(minY, points[pp].y);
						maxX = Math.max(maxX, points[pp].x);
						maxY = Math.max(maxY, points[pp].y);
					}
				}				
			}
			
			engine.setInteractionMode(i, 1);
			engine.setRenderingMode(i, 4);
			engine.setTransitionTime(i, animationTransitionTime);
			
			float defaultScale = BusMapScreen.defaultScale;
			engine.setZoomLevel(i, defaultScale);
			mapView.updateZoom((int) defaultScale, false);
			engine.disableAllTurnArrows(i);

			if(lat !=-1 && lng !=-1) {
				double centerLat = (double) lat / 100000.0;
				double centerLng = (double) lng / 100000.0;
				engine.lookAt(i, centerLat, centerLng, 0.0f);
				
				busMap.centerLatitude = centerLat;
				busMap.centerLongitude = centerLng;
				busMap.scale = BusMapScreen.defaultScale;
			}
		}
	}
}
