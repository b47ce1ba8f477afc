/*
 * Redraws the route-planning map from the values in the planner's shared MVC context. run() resets
 * the view's rendering parameters and reads the coordinates of the start and end addresses. It
 * then takes one of four paths: build every route in the engine's route builder and frame the
 * routes on screen, frame the box spanned by start and end, look at the destination alone, or
 * clear routes and center on the default location. Last, it places the endpoint annotations, whose
 * engine ids live in planner fields where -1 means none.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.android.map.MapClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RouteMapUpdater implements Runnable {

	/**
	 * Source of mvcContext, the layout model and the four annotation id fields that this class
	 * reads and writes.
	 */
	private RoutePlanningView routePlanner;
	private CitizenMapController mapview;
	
	/**
	 * Gives the localized "nav" label for route index 0 to 2 and "" for any other index; run()
	 * names routes with these labels when building, reordering and framing them, so one index must
	 * always map to one label.
	 */
	private static String routeLabel(int index)
	{
		switch (index)
		{
		case 0:
			return ResourceManager.getInstance().getStringSource().getString(30018, "nav");
		case 1:
			return ResourceManager.getInstance().getStringSource().getString(30019, "nav");
		case 2:
			return ResourceManager.getInstance().getStringSource().getString(30020, "nav");
		default:
			return "";
		}
	}
	
	/**
	 * Clears the engine's route and then notifies the engine and the preloader, the same order
	 * run() uses after it builds routes.
	 */
	private static void resetRoutes()
	{
		MapEngine mapEngine = MapManager.getInstance().getEngine();
		MapClientSupport clientSupport = mapEngine.getClientSupport();
		
		// reset the route to the empty state
		clientSupport.setRouteClear();
		mapEngine.notify(0);
		clientSupport.preloaderNotifyNewRoutes();	
	}

	/**
	 * Removes each annotation graphic and screen annotation whose id is set and puts the id back
	 * to -1, so a second call does nothing and updateRouteAnnotations sees the annotations as
	 * missing.
	 */
	private void removeRouteAnnotations(CitizenMapController mapview)
	{
		MapEngine mapEngine = MapManager.getInstance().getEngine();
		if (routePlanner.originGraphicId != -1)
		{
			mapEngine.removeAnnotationGraphic(routePlanner.originGraphicId);
			routePlanner.originGraphicId = -1;
		}
		if (routePlanner.originAnnotationId != -1)
		{
			mapEngine.removeAnnotation(CitizenMapController.getViewId2(), routePlanner.originAnnotationId);
			routePlanner.originAnnotationId = -1;
		}
		if (routePlanner.destinationGraphicId != -1)
		{
			mapEngine.removeAnnotationGraphic(routePlanner.destinationGraphicId);
			routePlanner.destinationGraphicId = -1;
		}
		if (routePlanner.destinationAnnotationId != -1)
		{
			mapEngine.removeAnnotation(CitizenMapController.getViewId2(), routePlanner.destinationAnnotationId);
			routePlanner.destinationAnnotationId = -1;
		}
	}
	
	/**
	 * Coordinates are integers scaled by 100000, so a latitude of 3112345 becomes 31.12345; the
	 * new graphic id goes to refGII[0] and the screen annotation id to refSAI[0]; with no
	 * components, a -1 coordinate or a null icon nothing is added and both arrays keep their
	 * contents.
	 */
	private static void addEndpointAnnotation(CitizenMapController mapview, Address addr, Image icon, long[] refGII, long[] refSAI)
	{
		MapEngine mapEngine = MapManager.getInstance().getEngine();
		
		ParsedAddress pa = addr != null ? addr.getComponents() : null;
		if (pa != null)
		{
			int lati = pa.getLatitude();
			int longi = pa.getLongitude();
			if (lati != -1 && longi != -1)
			{
				double lat = lati / 100000.0;
				double lon = longi / 100000.0;
							
				String title = "";
				
				if (icon != null)
				{
					// create annotation and add it to the map engine
					refGII[0] = mapEngine.addAnnotationGraphics(icon);
					// add screen annotation too
					refSAI[0] = mapEngine.addScreenAnnotation(CitizenMapController.getViewId2(), 32, 
						refGII[0], lat, lon, 0, "screen_annotations.flag_screen_annotation", title);
				}
			}
		}
	}
	
	/**
	 * With a route, both endpoints are rebuilt only when some id is -1 or ROUTE_CHANGED_KEY is
	 * set, so repeated runs do not re-add them; without a route, every run removes all annotations
	 * and adds the destination alone.
	 */
	private void updateRouteAnnotations(CitizenMapController mapview, boolean hasRoute)
	{
		if (hasRoute == true)
		{
			// update when one of the annotations is missing
			boolean doUpdate = routePlanner.originGraphicId == -1 || routePlanner.originAnnotationId == -1;
			doUpdate |= routePlanner.destinationGraphicId == -1 || routePlanner.destinationAnnotationId == -1;
			
			if (doUpdate || routePlanner.mvcContext.getBooleanValue(RoutePlanningKeys.ROUTE_CHANGED_KEY))
			{
				removeRouteAnnotations(mapview);
				
				Address start = (Address) routePlanner.mvcContext.getValue(MvcConstants.mvcId24);
				Address end = (Address) routePlanner.mvcContext.getValue(MvcConstants.mvcId25);
				
				if (start != null && end != null)
				{
					if ((start.getComponents() != null) && (end.getComponents() != null))
					{
						long[] tmpRefGII = new long[1];
						long[] tmpRefSAI = new long[1];
						
						addEndpointAnnotation(mapview, start, IconResources.originIconUnfocused.getImage(), tmpRefGII, tmpRefSAI);
						routePlanner.originGraphicId = tmpRefGII[0];
						routePlanner.originAnnotationId = tmpRefSAI[0];
						addEndpointAnnotation(mapview, end, IconResources.destinationIconUnfocused.getImage(), tmpRefGII, tmpRefSAI);
						routePlanner.destinationGraphicId = tmpRefGII[0];
						routePlanner.destinationAnnotationId = tmpRefSAI[0];
						
						// set the vehicle icon at the current position
						MapEngine mapEngine = MapManager.getInstance().getEngine();
						GpsLocation myloc = null;
						// When either endpoint is the current location, the vehicle marker uses
						// the position stored in the context so it matches that endpoint;
						// otherwise the position comes from LocationService.
						if (routePlanner.isCurrentLocation(true) || routePlanner.isCurrentLocation(false))
						{
							myloc = (GpsLocation) routePlanner.mvcContext.getValue(MvcConstants.CURRENT_LOCATION);
						}
						else
						{
							myloc = LocationService.getInstance().getLocationByFlags(3);
						}
						if (myloc != null)
						{
							mapEngine.setVehiclePosition(myloc.getLatitude() / 100000.0, myloc.getLongitude() / 100000.0, 
									myloc.getSpeed(), myloc.getStatus());
						}
					}					
				}
				// clear the changed flag
				routePlanner.mvcContext.putValue(RoutePlanningKeys.ROUTE_CHANGED_KEY, false);
			}
		}
		else
		{
			// Removing first keeps an origin marker from an earlier route off the map.
			removeRouteAnnotations(mapview);
			Address end = (Address) routePlanner.mvcContext.getValue(MvcConstants.mvcId25);
			Image destIcon = IconResources.destinationIconUnfocused.getImage();
			long[] tmpRefGII = new long[1];
			long[] tmpRefSAI = new long[1];
			addEndpointAnnotation(mapview, end, destIcon, tmpRefGII, tmpRefSAI);
			routePlanner.destinationGraphicId = tmpRefGII[0];
			routePlanner.destinationAnnotationId = tmpRefSAI[0];
		}
	}
	
	RouteMapUpdater(RoutePlanningView routePlanner, CitizenMapController mapview) {
		this.routePlanner = routePlanner;
		this.mapview = mapview;
	}

	public final void run() {
		
		// query the view id of the map
		long vid = CitizenMapController.getViewId2();
		MapEngine mapEngine = MapManager.getInstance().getEngine();
		
		// reset the rendering parameters of the mapview
		mapEngine.setTransitionTime(vid, 0);
		mapEngine.setRenderingMode(vid, 4);
		mapEngine.setInteractionMode(vid, 1);
		
		// parse the starting and ending position in the route
		int startX = Integer.MIN_VALUE;
		int startY = Integer.MIN_VALUE;
		int endX = Integer.MIN_VALUE;
		int endY = Integer.MIN_VALUE;
		
		Address start = (Address) routePlanner.mvcContext.getValue(MvcConstants.mvcId24);
		if (start != null)
		{
			ParsedAddress pa = start.getComponents();
			if (pa != null)
			{
				if (pa.hasCoordinates())
				{
				    startX = pa.getLatitude();
				    startY = pa.getLongitude();
				}
			}
		}
		
		Address end = (Address) routePlanner.mvcContext.getValue(MvcConstants.mvcId25);
		if (end != null)
		{
			ParsedAddress pa = end.getComponents();
			if (pa != null)
			{
				if (pa.hasCoordinates())
				{
					endX = pa.getLatitude();
					endY = pa.getLongitude();					
				}
			}
		}
		
		boolean hasStartXY = startX != Integer.MIN_VALUE && startY != Integer.MIN_VALUE;
		boolean hasEndXY = endX != Integer.MIN_VALUE && endY != Integer.MIN_VALUE;
		
		boolean regionSet = false;
		// Routes in the context take priority over the endpoint-only cases, and regionSet becomes
		// true on this path.
		if (routePlanner.mvcContext.getValue(RoutePlanningKeys.ROUTES_KEY) != null)
		{
			Image startIcon = IconResources.originIconUnfocused.getImage();
			Image endIcon = IconResources.destinationIconUnfocused.getImage();
			
			MapEngine me = MapManager.getInstance().getEngine();
			
			MapClientSupport cs = me.getClientSupport();
			
			// reset the route to the empty state
			cs.setRouteClear();
			
			// populate the route 
			Route[] routes = (Route[]) routePlanner.mvcContext.getValue(RoutePlanningKeys.ROUTES_KEY);
			int checkIdx = routePlanner.mvcContext.getInt(RoutePlanningKeys.SELECTED_ROUTE_KEY);
			if (routes != null)
			{
				// Holds the label of each non-null route for showRegionForRoutes; slots for null
				// routes stay null.
				String[] routeNames = new String[routes.length];
				for (int i = 0; i < routes.length; i++)
				{
					Route route = routes[i];
					if (route != null)
					{
						routeNames[i] = routeLabel(i);
						String name = routeLabel(i);
						
						boolean isChecked = (i == checkIdx);
						String styleName = "";
						// The selected route gets the bold variant of its style; indices above 2
						// fall back to "routeA" and get an empty name from routeLabel.
						switch (i)
						{
						case 0:
							styleName = (isChecked == true) ? "routeABold" : "routeA";
							break;
						case 1:
							styleName = (isChecked == true) ? "routeBBold" : "routeB";
							break;
						case 2:
							styleName = (isChecked == true) ? "routeCBold" : "routeC";
							break;
						default:
							styleName = "routeA";
						}
						
						cs.setRouteNewRoute(name, styleName);
						
						// The builder expects this nesting: a new route, then a new segment for
						// each segment, a new edge for each shape and the points of that shape;
						// each point is scaled down by 100000, so x 12150000 becomes 121.5.
						for (int s = 0; s < route.getSegmentCount(); ++s)
                        {
                            RouteSegment segment = route.getSegments()[s];
                            if (segment != null)
                            {
                                cs.setRouteNewSegment(); 
                                for (int j = 0; j < segment.getSegmentCount(); ++j)
                                {
                                    RouteShape qs = segment.getShape(j);
                                    if (qs != null)
                                    {
                                        cs.setRouteNewEdge(); 
                                        for (int p = 0; p < qs.getPointCount(); ++p)
                                        {
                                            cs.setRouteAddPoint(qs.getX(p) / 100000.0,
                                                                qs.getY(p) / 100000.0,
                                                                0);
                                        }
                                    }
                                }
                            }
                        }
					}
				}
				
				// notify the map engine to reflect the changes
				me.notify(0);
				
				// notify the preloader 
				cs.preloaderNotifyNewRoutes();
				
				// move the checked one to the front
				if (checkIdx < routes.length)
				{
					String[] reOrderedNames = new String[routes.length];
					reOrderedNames[0] = routeLabel(checkIdx);
					// shift the other items
					for (int i = 0; i < checkIdx; i++)
					{
						reOrderedNames[i + 1] = routeLabel(i);
					}
					for (int i = checkIdx + 1; i < routes.length; i++)
					{
						reOrderedNames[i] = routeLabel(i);
					}
					
					me.reorderRoutes(vid, reOrderedNames);
				}
				
				// sets the display range of the routes
				int w = 0, h = 0;
				if (startIcon != null) {
					w = startIcon.getWidth();
					h = startIcon.getHeight();
                }
                
                if (endIcon != null) {
                    w += endIcon.getWidth();
                    h += endIcon.getHeight();
                }
				
				w /= 2;
                h /= 2;
                
                int offsetY = ((LayoutSizeController)routePlanner.model).cardPadding.getValue();
                offsetY += ((LayoutSizeController)routePlanner.model).listPadding.getValue();
				me.showRegionForRoutes(vid, routeNames, w, h + offsetY, routePlanner.model.widthWidget.getValue() - (w << 1), 
                        ((LayoutSizeController)routePlanner.model).labelHeight.getValue() - (offsetY + h) - h);
			}
			
			regionSet = true;
		}
		else if (hasStartXY && hasEndXY)
		{
			// ensure to reset the route plan first
			resetRoutes();
			
			// Taking min and max of each axis gives the same box whichever endpoint comes first.
			int sx = Math.min(startX, endX);
			int sy = Math.min(startY, endY);
			int ex = Math.max(startX, endX);
			int ey = Math.max(startY, endY);
			
			// is the route region set?
			regionSet = GeoMath.isValidBounds(new int[] {sx, sy, ex, ey});
			// An invalid box leaves regionSet false, so the default-location fallback below runs.
			if (regionSet == true)
			{
				double maxY = ey / 100000.0;
				double minX = sx / 100000.0;
				double minY = sy / 100000.0;
				double maxX = ex / 100000.0;
				mapEngine.showRegion(vid, maxX, minY, minX, maxY);
			}
		}
		else if (hasEndXY)
		{
			// ensure to reset the route plan first
			resetRoutes();
			
			// focus on the destination
			mapEngine.setRenderingMode(vid, 4);
			mapEngine.setZoomLevel(vid, 2.0F);
			double x = endX / 100000.0;
			double y = endY / 100000.0;
			mapEngine.lookAt(vid, x, y, 0);
			
			regionSet = true;
		}
		
		// Reached when no case above framed the map, including an invalid start-end box.
		if (regionSet == false)
		{
			// we have no specific ROI, let's just reset the route
			resetRoutes();
			
			MapEngine engine = MapManager.getInstance().getEngine();
			long vId = engine.getViewId();
			// center the map on the default location
			GpsLocation myloc = LocationService.getDefaultLocation();
			double x = myloc.getLatitude() / 100000.0;
			double y = myloc.getLongitude() / 100000.0;
			float speed = myloc.getSpeed();
			
			engine.setTransitionTime(vId, 0);
			engine.lookAt(vId, x, y, speed);
			engine.setZoomLevel(vId, MapConstants.DEFAULT_ZOOM_LEVEL);
		}
		
		// An empty routes array counts as no route here, so only the destination annotation is
		// placed.
		Route[] routes = (Route[]) routePlanner.mvcContext.getValue(RoutePlanningKeys.ROUTES_KEY);
		if (routes != null && routes.length > 0)
		{
			updateRouteAnnotations(mapview, true);
		}
		else
		{
			updateRouteAnnotations(mapview, false);
		}
	}
}
