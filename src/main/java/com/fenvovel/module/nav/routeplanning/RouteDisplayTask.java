/*
 * Draws the planned car routes or bus routes, plus origin and destination flag markers, into the
 * map view of getViewId2, and then frames the camera on them. run reads everything from the
 * owner's mvcContext. When ROUTE_TYPE_KEY is 0 it streams each Route's segments, shapes and points
 * into ClientSupport; otherwise it streams each BusInfo's stops. The selected route gets a bold
 * colour and is moved first in the draw order, and the map is fitted to all route labels inside a
 * screen rectangle derived from icon sizes and RoutePlanningSizes. updateRouteAnnotations then
 * places the markers and stores their graphic and annotation ids back on the owner, where -1 means
 * none. When the context holds no route data, the camera instead spans origin and destination,
 * centres on the destination, or falls back to the default location.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.android.map.ClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RouteDisplayTask implements Runnable {
    private ExtendedRoutePlanningView owner;
    private CitizenMapController mapView;
    /**
     * When true, markers are rebuilt on every run, even if all four marker ids on the owner are
     * already set.
     */
    private boolean fitToRegion;

    RouteDisplayTask(ExtendedRoutePlanningView owner, CitizenMapController mapView, boolean fitToRegion) {
        this.owner = owner;
        this.mapView = mapView;
        this.fitToRegion = fitToRegion;
    }

    /**
     * Indices 0, 1 and 2 map to the "nav" strings 30018, 30019 and 30020; any other index gives
     * "". The same label names a route in setRouteNewRoute and is used again in reorderRoutes and
     * showRegionForRoutes, so these calls must all agree on it.
     */
    private static String getRouteLabel(int index) {
        String label;
        switch(index) {
            case 0:
                label = ResourceManager.getInstance().getStringSource().getString(30018, "nav");
                break;
            case 1:
                label = ResourceManager.getInstance().getStringSource().getString(30019, "nav");
                break;
            case 2:
                label = ResourceManager.getInstance().getStringSource().getString(30020, "nav");
                break;
            default:
                label = "";
        }

        return label;
    }

    /**
     * Style name for the route at this index, using the Bold variant for the selected route;
     * indices above 2 fall back to "routeA".
     */
    private static String getRouteColorName(int index, boolean selected) {
        String name;
        switch(index) {
            case 0:
                name = selected?"routeABold":"routeA";
                break;
            case 1:
                name = selected?"routeBBold":"routeB";
                break;
            case 2:
                name = selected?"routeCBold":"routeC";
                break;
            default:
                name = "routeA";
        }

        return name;
    }

    /**
     * Removes each marker graphic and annotation whose id on the owner is not -1 and resets that
     * id to -1, so a second call finds nothing left to remove.
     */
    private void clearRouteAnnotations(CitizenMapController mapView) {
        MapEngine engine = MapManager.getInstance().getEngine();
        if(this.owner.originGraphicId != -1L) {
            engine.removeAnnotationGraphic(this.owner.originGraphicId);
            this.owner.originGraphicId = -1L;
        }

        if(this.owner.originAnnotationId != -1L) {
            engine.removeAnnotation(CitizenMapController.getViewId2(), this.owner.originAnnotationId);
            this.owner.originAnnotationId = -1L;
        }

        if(this.owner.destinationGraphicId != -1L) {
            engine.removeAnnotationGraphic(this.owner.destinationGraphicId);
            this.owner.destinationGraphicId = -1L;
        }

        if(this.owner.destinationAnnotationId != -1L) {
            engine.removeAnnotation(CitizenMapController.getViewId2(), this.owner.destinationAnnotationId);
            this.owner.destinationAnnotationId = -1L;
        }

    }

    /**
     * Adds one flag screen annotation at the address's coordinates and writes the new ids into
     * element 0 of the two arrays. Nothing is written when the address, its components or the
     * image is null, or when either coordinate is -1.
     */
    private static void addEndpointAnnotations(CitizenMapController mapView, Address address, Image image, long[] graphicId, long[] annotationId) {
        if(address != null) {
            MapEngine engine = MapManager.getInstance().getEngine();
            ParsedAddress theAddressParsedAddress = address.getComponents();
            if(theAddressParsedAddress != null) {
                int latitude = theAddressParsedAddress.getLatitude();
                int longitude = theAddressParsedAddress.getLongitude();
                if(latitude != -1 && longitude != -1) {
                    // coordinates are stored as degrees multiplied by 100000
                    double lat = latitude / 100000.0D;
                    // For example, a stored longitude of -7400000 becomes -74.0 degrees.
                    double lon = longitude / 100000.0D;
                    if(image != null) {
                        graphicId[0] = engine.addAnnotationGraphics(image);
                        annotationId[0] = engine.addScreenAnnotation(CitizenMapController.getViewId2(), 32, graphicId[0], lat, lon, 0.0D, "screen_annotations.flag_screen_annotation", "");
                    }

                }
            }
        }
    }

    private void updateRouteAnnotations(CitizenMapController mapView, boolean hasRoute) {
        if(hasRoute) {
            // The markers are rebuilt if any of the four ids is still -1.
            boolean needAdd = this.owner.originGraphicId == -1L || this.owner.originAnnotationId == -1L;
            needAdd |= this.owner.destinationGraphicId == -1L || this.owner.destinationAnnotationId == -1L;
            if(needAdd || this.fitToRegion) {
                this.clearRouteAnnotations(mapView);
                Address originAddress = (Address)this.owner.mvcContext.getValue(MvcConstants.mvcId24);
                Address destinationAddress = (Address)this.owner.mvcContext.getValue(MvcConstants.mvcId25);
                // Returns after the clear, so the map is left with no markers when either address
                // or its components are missing.
                if(originAddress == null || destinationAddress == null || originAddress.getComponents() == null || destinationAddress.getComponents() == null) {
                    return;
                }

                // One pair of arrays serves both endpoints. Each result is copied to the owner's
                // fields right after its add call, before the next add can overwrite it.
                long[] graphicId = new long[1];
                long[] annotationId = new long[1];
                addEndpointAnnotations(mapView, originAddress, IconResources.originIconUnfocused.getImage(), graphicId, annotationId);
                this.owner.originGraphicId = graphicId[0];
                this.owner.originAnnotationId = annotationId[0];
                addEndpointAnnotations(mapView, destinationAddress, IconResources.destinationIconUnfocused.getImage(), graphicId, annotationId);
                this.owner.destinationGraphicId = graphicId[0];
                this.owner.destinationAnnotationId = annotationId[0];
                MapEngine engine = MapManager.getInstance().getEngine();
                GpsLocation loc = null;
                // The vehicle position comes from mvcId64 when the owner reports a current
                // location for either argument, and otherwise from LocationService with flags 3.
                // When no location is found, the vehicle position is left unchanged.
                if(this.owner.isCurrentLocation(true) || this.owner.isCurrentLocation(false)) {
                    loc = (GpsLocation)this.owner.mvcContext.getValue(MvcConstants.mvcId64);
                } else {
                    loc = LocationService.getInstance().getLocationByFlags(3);
                }

                if(loc != null) {
                    engine.setVehiclePosition(loc.getLatitude() / 100000.0D, loc.getLongitude() / 100000.0D, loc.getSpeed(), loc.getStatus());
                }
            }
        } else {
            // Without a route, the markers are always rebuilt. Both addresses need not be present:
            // the destination is added first, and the origin only when its address is non-null.
            this.clearRouteAnnotations(mapView);
            Address destinationAddress1 = (Address)this.owner.mvcContext.getValue(MvcConstants.mvcId25);
            Image destinationImage1 = IconResources.destinationIconUnfocused.getImage();
            long[] graphicId1 = new long[1];
            long[] annotationId1 = new long[1];
            addEndpointAnnotations(mapView, destinationAddress1, destinationImage1, graphicId1, annotationId1);
            this.owner.destinationGraphicId = graphicId1[0];
            this.owner.destinationAnnotationId = annotationId1[0];
            Address originAddress1 = (Address)this.owner.mvcContext.getValue(MvcConstants.mvcId24);
            if(originAddress1 != null) {
                Image originImage = IconResources.originIconUnfocused.getImage();
                long[] graphicId2 = new long[1];
                long[] annotationId2 = new long[1];
                addEndpointAnnotations(mapView, originAddress1, originImage, graphicId2, annotationId2);
                this.owner.originGraphicId = graphicId2[0];
                this.owner.originAnnotationId = annotationId2[0];
            }
        }

    }

    @Override
    public final void run() {
        long viewId = CitizenMapController.getViewId2();
        MapEngine engine = MapManager.getInstance().getEngine();
        // Transition time 0, interaction mode 1 and rendering mode 4 are applied to the view
        // before anything is drawn.
        engine.setTransitionTime(viewId, 0.0F);
        engine.setInteractionMode(viewId, 1);
        engine.setRenderingMode(viewId, 4);
        boolean routesShown;
        Object[] routeData;
        // Car routes are read when the type is 0 and bus routes for any other value. The Object[]
        // read is used only to test for presence and, later, emptiness; the same key is then read
        // again as the typed array.
        if(this.owner.mvcContext.getInt(RoutePlanningKeys.ROUTE_TYPE_KEY) == 0) {
            routeData = (Object[])this.owner.mvcContext.getValue(RoutePlanningKeys.ROUTES_KEY);
            if(routeData != null) {
                MapEngine routeEngine = MapManager.getInstance().getEngine();
                ClientSupport clientSupport = routeEngine.getClientSupport();
                // Drops the previously drawn routes so that only the routes added below remain.
                clientSupport.setRouteClear();
                Route[] routes = (Route[])this.owner.mvcContext.getValue(RoutePlanningKeys.ROUTES_KEY);
                int selId = this.owner.mvcContext.getInt(RoutePlanningKeys.SELECTED_ROUTE_KEY);
                if(routes != null) {
                    String[] labels = new String[routes.length];

                    int i;
                    int k;
                    // Routes are fed in nesting order: a new route with its label and colour, then
                    // a new segment per RouteSegment, a new edge per RouteShape, and finally its
                    // points. Null routes, segments and shapes are skipped; a null route leaves
                    // its labels slot null.
                    for(i = 0; i < routes.length; ++i) {
                        Route route = routes[i];
                        if(route != null) {
                            labels[i] = getRouteLabel(i);
                            clientSupport.setRouteNewRoute(getRouteLabel(i), getRouteColorName(i, i == selId));

                            for(k = 0; k < route.getSegmentCount(); ++k) {
                                RouteSegment segment = route.getSegments()[k];
                                if(segment != null) {
                                    clientSupport.setRouteNewSegment();

                                    for(int l = 0; l < segment.getSegmentCount(); ++l) {
                                        RouteShape shape = segment.getShape(l);
                                        if(shape != null) {
                                            clientSupport.setRouteNewEdge();

                                            for(int l1 = 0; l1 < shape.getPointCount(); ++l1) {
                                                // The shape's x goes in as the first coordinate and
                                                // y as the second, both scaled down by 100000.
                                                clientSupport.setRouteAddPoint(shape.getX(l1) / 100000.0D, shape.getY(l1) / 100000.0D, 0.0D);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The engine is notified only once, after every route has been streamed.
                    routeEngine.notify(0);
                    clientSupport.preloaderNotifyNewRoutes();
                    // With 3 routes and selId 1, the order becomes label(1), label(0), label(2).
                    // The reorder is skipped when selId is not below the route count.
                    if(selId < routes.length) {
                        // selected route first, then the others in their original order
                        String[] orderedLabels = new String[routes.length];
                        orderedLabels[0] = getRouteLabel(selId);

                        for(i = 0; i < selId; ++i) {
                            orderedLabels[i + 1] = getRouteLabel(i);
                        }

                        for(i = selId + 1; i < routes.length; ++i) {
                            orderedLabels[i] = getRouteLabel(i);
                        }

                        routeEngine.reorderRoutes(viewId, orderedLabels);
                    }

                    // A missing icon counts as 0 by 0. iconWidth and iconHeight are the averages
                    // of the two icons, so widths 30 and 40 give 35.
                    Image originImage = IconResources.originIconUnfocused.getImage();
                    Image destinationImage = IconResources.destinationIconUnfocused.getImage();
                    i = 0;
                    k = 0;
                    int n;
                    int m;
                    if(originImage != null) {
                        i = originImage.getWidth();
                        n = originImage.getHeight();
                    } else {
                        n = 0;
                    }

                    if(destinationImage != null) {
                        k = destinationImage.getWidth();
                        m = destinationImage.getHeight();
                    } else {
                        m = 0;
                    }

                    int iconWidth = (i + k) / 2;
                    int iconHeight = (n + m) / 2;
                    int x = iconWidth;
                    int y = iconHeight;
                    int width = 0;
                    int height = 0;
                    // When getScreenWidth() returns 1, the rectangle starts below the status bar,
                    // the top bar and summaryRowWidth, and is inset by iconWidth at each side.
                    // With widthWidget 480 and iconWidth 35 its width is 410. Otherwise it starts
                    // at headerWidth, y stays iconHeight, and headerWidth is also taken off the
                    // width.
                    if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                        y = iconHeight + ((RoutePlanningSizes)this.owner.model).statusBarHeight.getValue() + ((RoutePlanningSizes)this.owner.model).topBarHeight.getValue() + ((RoutePlanningSizes)this.owner.model).summaryRowWidth.getValue();
                        width = ((RoutePlanningSizes)this.owner.model).widthWidget.getValue() - (iconWidth << 1);
                        height = ((RoutePlanningSizes)this.owner.model).footerHeight.getValue() - y - iconHeight;
                    } else {
                        int headerWidth = ((RoutePlanningSizes)this.owner.model).headerWidth.getValue();
                        width = ((RoutePlanningSizes)this.owner.model).widthWidget.getValue() - (iconWidth << 1) - headerWidth;
                        height = ((RoutePlanningSizes)this.owner.model).footerHeight.getValue() - iconHeight;
                        x = headerWidth;
                    }

                    // Fits the map to every label in the array, including the null slots left by
                    // skipped routes.
                    routeEngine.showRegionForRoutes(viewId, labels, x, y, width, height);
                }

                // Set to true whenever the key held data, even if the typed read came back null;
                // this suppresses the camera fallback further down.
                routesShown = true;
            } else {
                routesShown = false;
            }
        } else {
            // Mirrors the car branch, with BUS_ROUTES_KEY and SELECTED_BUS_KEY in place of the
            // route keys.
            routeData = (Object[])this.owner.mvcContext.getValue(RoutePlanningKeys.BUS_ROUTES_KEY);
            if(routeData != null) {
                MapEngine busEngine = MapManager.getInstance().getEngine();
                ClientSupport busClient = busEngine.getClientSupport();
                busClient.setRouteClear();
                BusInfo[] busRoutes = (BusInfo[])this.owner.mvcContext.getValue(RoutePlanningKeys.BUS_ROUTES_KEY);
                int selectedBus = this.owner.mvcContext.getInt(RoutePlanningKeys.SELECTED_BUS_KEY);
                if(busRoutes != null) {
                    String[] busLabels = new String[busRoutes.length];

                    int i;
                    int k;
                    for(int index = 0; index < busRoutes.length; ++index) {
                        BusInfo theBusRoute = busRoutes[index];
                        if(theBusRoute != null) {
                            busLabels[index] = getRouteLabel(index);
                            busClient.setRouteNewRoute(getRouteLabel(index), getRouteColorName(index, index == selectedBus));

                            // Each non-null stop that has points becomes one segment holding a
                            // single edge, with the BusPoint x and y scaled down by 100000.
                            for(i = 0; i < theBusRoute.stops.size(); ++i) {
                                BusStop theBusRoutePoints = (BusStop)theBusRoute.stops.elementAt(i);
                                if(theBusRoutePoints != null) {
                                    BusPoint[] bp = theBusRoutePoints.points;
                                    if(bp != null) {
                                        busClient.setRouteNewSegment();
                                        busClient.setRouteNewEdge();

                                        for(k = 0; k < bp.length; ++k) {
                                            busClient.setRouteAddPoint(bp[k].x / 100000.0D, bp[k].y / 100000.0D, 0.0D);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    busEngine.notify(0);
                    busClient.preloaderNotifyNewRoutes();
                    // Same reordering as for car routes: the selected bus route first, then the
                    // others in index order.
                    if(selectedBus < busRoutes.length) {
                        String[] orderedLabels = new String[busRoutes.length];
                        orderedLabels[0] = getRouteLabel(selectedBus);

                        for(i = 0; i < selectedBus; ++i) {
                            orderedLabels[i + 1] = getRouteLabel(i);
                        }

                        for(i = selectedBus + 1; i < busRoutes.length; ++i) {
                            orderedLabels[i] = getRouteLabel(i);
                        }

                        busEngine.reorderRoutes(viewId, orderedLabels);
                    }

                    // Same rectangle calculation as in the car branch, using averaged icon sizes.
                    Image originImage = IconResources.originIconUnfocused.getImage();
                    Image destinationImage = IconResources.destinationIconUnfocused.getImage();
                    i = 0;
                    k = 0;
                    int destinationHeight;
                    int originHeight;
                    if(originImage != null) {
                        i = originImage.getWidth();
                        originHeight = originImage.getHeight();
                    } else {
                        originHeight = 0;
                    }

                    if(destinationImage != null) {
                        k = destinationImage.getWidth();
                        destinationHeight = destinationImage.getHeight();
                    } else {
                        destinationHeight = 0;
                    }

                    int iconWidth = (i + k) / 2;
                    int iconHeight = (originHeight + destinationHeight) / 2;
                    int x = iconWidth;
                    int y = iconHeight;
                    int width = 0;
                    int height = 0;
                    if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                        y = iconHeight + ((RoutePlanningSizes)this.owner.model).statusBarHeight.getValue() + ((RoutePlanningSizes)this.owner.model).topBarHeight.getValue() + ((RoutePlanningSizes)this.owner.model).summaryRowWidth.getValue();
                        width = ((RoutePlanningSizes)this.owner.model).widthWidget.getValue() - (iconWidth << 1);
                        height = ((RoutePlanningSizes)this.owner.model).footerHeight.getValue() - y - iconHeight;
                    } else {
                        int headerWidth = ((RoutePlanningSizes)this.owner.model).headerWidth.getValue();
                        width = ((RoutePlanningSizes)this.owner.model).widthWidget.getValue() - (iconWidth << 1) - headerWidth;
                        height = ((RoutePlanningSizes)this.owner.model).footerHeight.getValue() - iconHeight;
                        x = headerWidth;
                    }

                    busEngine.showRegionForRoutes(viewId, busLabels, x, y, width, height);
                }

                routesShown = true;
            } else {
                routesShown = false;
            }
        }

        // Non-empty data rebuilds the markers for a route. Null or empty data clears every drawn
        // route and notifies the engine before the markers are redrawn without a route. An empty
        // array still counts as shown, so the camera is not moved.
        if(routeData != null && routeData.length > 0) {
            this.updateRouteAnnotations(this.mapView, true);
        } else {
            MapEngine clearEngine = MapManager.getInstance().getEngine();
            ClientSupport clearClient = clearEngine.getClientSupport();
            clearClient.setRouteClear();
            clearEngine.notify(0);
            clearClient.preloaderNotifyNewRoutes();
            this.updateRouteAnnotations(this.mapView, false);
        }

        if(!routesShown) {
            // Integer.MIN_VALUE marks a coordinate that is still unknown; it is replaced only for
            // addresses whose components report coordinates.
            int destinationLat = Integer.MIN_VALUE;
            int originLat = Integer.MIN_VALUE;
            int originLon = Integer.MIN_VALUE;
            int destinationLon = Integer.MIN_VALUE;
            Address originAddress2 = (Address)this.owner.mvcContext.getValue(MvcConstants.mvcId24);
            if(originAddress2 != null) {
                ParsedAddress originComponents = originAddress2.getComponents();
                if(originComponents != null && originComponents.hasCoordinates()) {
                    originLat = originComponents.getLatitude();
                    originLon = originComponents.getLongitude();
                }
            }

            Address destinationAddress2 = (Address)this.owner.mvcContext.getValue(MvcConstants.mvcId25);
            if(destinationAddress2 != null) {
                ParsedAddress destinationComponents = destinationAddress2.getComponents();
                if(destinationComponents != null && destinationComponents.hasCoordinates()) {
                    destinationLat = destinationComponents.getLatitude();
                    destinationLon = destinationComponents.getLongitude();
                }
            }

            boolean originCoordinatesValid;
            if(originLat != Integer.MIN_VALUE && originLon != Integer.MIN_VALUE) {
                originCoordinatesValid = true;
            } else {
                originCoordinatesValid = false;
            }

            boolean destinationCoordinatesValid = destinationLat != Integer.MIN_VALUE && destinationLon != Integer.MIN_VALUE;
            if(originCoordinatesValid && destinationCoordinatesValid) {
                // The bounding box of the two endpoints, in stored units, is shown only if
                // GeoMath.isValidBounds accepts it; otherwise the camera is left where it is.
                int minLat = Math.min(originLat, destinationLat);
                int minLon = Math.min(originLon, destinationLon);
                int maxLat = Math.max(originLat, destinationLat);
                int maxLon = Math.max(originLon, destinationLon);
                if(GeoMath.isValidBounds(new int[] {minLat, minLon, maxLat, maxLon})) {
                    double minLatDeg = minLat / 100000.0D;
                    double minLonDeg = minLon / 100000.0D;
                    double maxLatDeg = maxLat / 100000.0D;
                    double maxLonDeg = maxLon / 100000.0D;
                    // Unlike the route branches, this uses the larger of the two icon sizes rather
                    // than the average.
                    int width1 = IconResources.destinationIconUnfocused.getImage().getWidth();
                    width1 = Math.max(width1, IconResources.originIconUnfocused.getImage().getWidth());
                    int height1 = IconResources.destinationIconUnfocused.getImage().getHeight();
                    height1 = Math.max(height1, IconResources.originIconUnfocused.getImage().getHeight());
                    int x2;
                    int y2;
                    int w2;
                    int h2;
                    if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                        // When getScreenWidth() returns 1, height1 also grows by bottomBarOffset,
                        // arrowWidth and arrowHeight. The rectangle then starts at (width1,
                        // height1), and width and height are reduced by the same amounts.
                        height1 = height1 + (((RoutePlanningSizes)this.owner.model).bottomBarOffset.getValue() + ((RoutePlanningSizes)this.owner.model).arrowWidth.getValue() + ((RoutePlanningSizes)this.owner.model).arrowHeight.getValue());
                        x2 = width1;
                        y2 = height1;
                        w2 = ((RoutePlanningSizes)this.owner.model).widthWidget.getValue() - width1;
                        h2 = ((RoutePlanningSizes)this.owner.model).footerHeight.getValue() - height1;
                    } else {
                        int headerWidth = ((RoutePlanningSizes)this.owner.model).headerWidth.getValue();
                        w2 = ((RoutePlanningSizes)this.owner.model).widthWidget.getValue() - width1 - headerWidth;
                        h2 = ((RoutePlanningSizes)this.owner.model).footerHeight.getValue() - height1;
                        // Otherwise x starts half an icon width past the header.
                        x2 = width1 / 2 + headerWidth;
                        y2 = height1;
                    }

                    // The corners are passed in the order max latitude, min longitude, min
                    // latitude, max longitude.
                    engine.showRegion(viewId, maxLatDeg, minLonDeg, minLatDeg, maxLonDeg, x2, y2, w2, h2);
                }
            } else if(destinationCoordinatesValid) {
                // With only the destination known, the camera centres on it at zoom level 2.0.
                engine.setRenderingMode(viewId, 4);
                engine.setZoomLevel(viewId, 2.0F);
                engine.lookAt(viewId, destinationLat / 100000.0D, destinationLon / 100000.0D, 0.0F);
            } else {
                // Reached when neither endpoint is valid, or when only the origin is. The camera
                // looks at LocationService's default location on the engine's current view id,
                // which comes from getViewId rather than getViewId2. The location's speed is
                // passed to lookAt, and the zoom is set to MapConstants.capacity.
                MapEngine mapEngine = MapManager.getInstance().getEngine();
                long currentViewId = mapEngine.getViewId();
                GpsLocation location = LocationService.getDefaultLocation();
                double latitude = location.getLatitude() / 100000.0D;
                double longitude = location.getLongitude() / 100000.0D;
                float speed = location.getSpeed();
                mapEngine.setTransitionTime(currentViewId, 0.0F);
                mapEngine.lookAt(currentViewId, latitude, longitude, speed);
                mapEngine.setZoomLevel(currentViewId, MapConstants.capacity);
            }
        }

    }
}
