/*
 * Draws the screen's routes and flag markers on the map. It sets the view's transition time and
 * rendering mode, then rebuilds the route geometry in the engine's client support from the routes
 * stored in the mvc context, and fits the map region to the route layers. After that it adds an
 * origin flag at the first route point and a destination flag at the address position. Coordinates
 * arrive as integers scaled by 100000. The interaction mode is set last, after all drawing.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.android.map.MapClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RouteRenderTask implements Runnable {
   /**
    * Holds the first point of the first edge of the first segment; each route overwrites it, so
    * the last route drawn wins. Zero means no point was seen, and the value persists across runs.
    */
   private int firstLat;
   private int firstLon;
   private TrafficNavScreen owner;
   private CitizenMapController mapPanel;

   RouteRenderTask(TrafficNavScreen screen, CitizenMapController panel) {
      this.owner = screen;
      this.mapPanel = panel;
   }

   /**
    * The transition time and rendering mode are set before any drawing, and the interaction mode
    * is set only at the very end.
    */
   @Override
   public final void run() {
      long viewId = CitizenMapController.getViewId2();
      MapEngine engine = MapManager.getInstance().getEngine();
      engine.setTransitionTime(viewId, 0.0F);
      engine.setRenderingMode(viewId, 4);
      MapEngine routeEngine = MapManager.getInstance().getEngine();
      MapClientSupport clientSupport = routeEngine.getClientSupport();
      clientSupport.setRouteClear();
      // With no routes in the context, route drawing and the region fit are skipped, but the
      // address markers are still added.
      Route[] routes = (Route[])this.owner.mvcContext.getValue(MvcConstants.KEY_ROUTES);
      if (routes != null) {
         for(int routeIndex = 0; routeIndex < routes.length; ++routeIndex) {
            Route route = routes[routeIndex];
            if (route != null) {
               // The route's index picks its layer name, so routeLayerNames needs at least as many
               // entries as there are routes, or indexing throws.
               clientSupport.setRouteNewRoute(
                  this.owner.routeLayerNames[routeIndex], this.owner.routeLayerNames[routeIndex]
               );

               // Geometry nests route, then segment, then edge, then point, and each level is
               // opened with its setRouteNew call before its children are added.
               for(int segmentIndex = 0; segmentIndex < route.getSegmentCount(); ++segmentIndex) {
                  RouteSegment segment = route.getSegments()[segmentIndex];
                  if (segment != null) {
                     clientSupport.setRouteNewSegment();

                     for(int edgeIndex = 0; edgeIndex < segment.getSegmentCount(); ++edgeIndex) {
                        RouteShape edge = segment.getShape(edgeIndex);
                        if (edge != null) {
                           clientSupport.setRouteNewEdge();

                           for(int pointIndex = 0; pointIndex < edge.getPointCount(); ++pointIndex) {
                              int x = edge.getX(pointIndex);
                              int y = edge.getY(pointIndex);
                              if (segmentIndex == 0 && edgeIndex == 0 && pointIndex == 0) {
                                 this.firstLat = x;
                                 this.firstLon = y;
                              }

                              // Integer coordinates are divided by 100000, so x 3112345 becomes
                              // 31.12345; the third argument is always 0.0.
                              clientSupport.setRouteAddPoint((double)x / 100000.0, (double)y / 100000.0, 0.0);
                           }
                        }
                     }
                  }
               }
            }
         }

         // Runs once, after every route is added, so the engine and preloader see the full set
         // before the region is fitted to the layers.
         routeEngine.notify(0);
         clientSupport.preloaderNotifyNewRoutes();
         this.owner.showRegionForRoutes(routeEngine, this.owner.routeLayerNames);
      }

      CitizenMapController panel = this.mapPanel;
      MapEngine markerEngine = MapManager.getInstance().getEngine();
      Address address = (Address)this.owner.mvcContext.getValue(MvcConstants.KEY_ADDRESS);
      // Both flags need an address with non-null components; without one, the origin flag is
      // skipped too, even when a route point exists.
      if (address != null && address.getComponents() != null) {
         // A zero in either stored coordinate counts as unset, so no origin flag is drawn.
         if (this.firstLat != 0 && this.firstLon != 0) {
            double flagLat = (double)this.firstLat / 100000.0;
            double flagLon = (double)this.firstLon / 100000.0;
            Image image = IconResources.originIconUnfocused.getImage();
            if (image != null) {
               // The annotation id is kept on the owner; a null icon image means no graphic and no
               // annotation.
               this.owner.firstAnnotationId = markerEngine.addAnnotationGraphics(image);
               markerEngine.addScreenAnnotation(
                  CitizenMapController.getViewId2(),
                  32,
                  this.owner.firstAnnotationId,
                  flagLat,
                  flagLon,
                  0.0,
                  "screen_annotations.flag_screen_annotation",
                  ""
               );
            }
         }

         ParsedAddress parsed = address.getComponents();
         if (parsed != null) {
            int latitudeValue = parsed.getLatitude();
            int longitudeValue = parsed.getLongitude();
            // A value of -1 marks a missing coordinate, and then no destination flag is added.
            if (latitudeValue != -1 && longitudeValue != -1) {
               double destLat = (double)latitudeValue / 100000.0;
               double destLon = (double)longitudeValue / 100000.0;
               Image image = IconResources.destinationIconUnfocused.getImage();
               if (image != null) {
                  this.owner.secondAnnotationId = markerEngine.addAnnotationGraphics(image);
                  markerEngine.addScreenAnnotation(
                     CitizenMapController.getViewId2(),
                     32,
                     this.owner.secondAnnotationId,
                     destLat,
                     destLon,
                     0.0,
                     "screen_annotations.flag_screen_annotation",
                     ""
                  );
               }
            }
         }
      }

      // Always reached, whether or not routes or markers were drawn.
      engine.setInteractionMode(viewId, 1);
   }
}
