/*
 * Runnable that TurnArrowHelper posts to the map controller to rebuild the map engine's client
 * route from an inclusive range of route segments. It turns off along-route tile loading, clears
 * the engine's route, and adds one route segment per non-null segment, one edge per non-null
 * shape, and each shape point. It then notifies the engine and preloader, turns tile loading back
 * on, and resets the turn arrows.
 */
package com.fenvovel.module;

import com.fenvovel.android.map.ClientSupport;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Loads the route segments into the map engine and refreshes the turn arrow.
 */
final class RouteSegmentsLoader implements Runnable
{
    /**
     * Arrow to enable once the route is rebuilt; a negative value leaves every arrow disabled.
     */
    private int arrowIndex;

    private int endIndex;

    private Route route;

    private int startIndex;

    private CitizenMapController mapView;

    RouteSegmentsLoader(int startIndex, int endIndex, Route route, CitizenMapController mapView, int arrowIndex)
    {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.route = route;
        this.mapView = mapView;
        this.arrowIndex = arrowIndex;
    }

    @Override
    public final void run()
    {
        MapEngine engine = MapManager.getInstance().getEngine();
        ClientSupport clientRouteSupport = engine.getClientSupport();
        engine.setLoadAlongRouteMapTile(engine.getViewId(), false);
        // Clearing first means the engine shows only the segments added below, never leftovers
        // from an earlier load.
        clientRouteSupport.setRouteClear();

        clientRouteSupport.setRouteNewRoute("default");

        // endIndex is inclusive. For example, start 0 and end 2 load segments 0, 1 and 2, while
        // end -1 loads nothing and leaves the cleared route empty.
        for (int i = this.startIndex; i < this.endIndex + 1; i++)
        {
            RouteSegment segment = route.getSegment(i);
            // A null segment is skipped entirely, so no engine segment is opened for it.
            if ((segment == null))
            {
                continue;
            }

            clientRouteSupport.setRouteNewSegment();
            // getSegmentCount here gives the number of shapes inside this segment, which bounds
            // the getShape loop.
            int segmentShapeCount = segment.getSegmentCount();

            for (int j = 0; j < segmentShapeCount; j++)
            {
            	RouteShape shape = segment.getShape(j);
                // A null shape adds no edge; the loop moves on to the next shape.
                if ((shape == null))
                {
                }
                else
                {
                    clientRouteSupport.setRouteNewEdge();

                    for (int pointIndex = 0; pointIndex < shape.getPointCount(); pointIndex++)
                    {
                        int longi = shape.getX(pointIndex);
                        int lati = shape.getY(pointIndex);

                        // Shape coordinates are integers scaled by 100000, so x 12345678 becomes
                        // 123.45678. The third value is always 0.0.
                        clientRouteSupport.setRouteAddPoint(
                        		longi / 100000.0, lati / 100000.0, 0.0);
                    }
                }
            }
        }
        // The engine and preloader are notified only after every point is added, and tile loading
        // is switched back on after that.
        engine.notify(0);
        clientRouteSupport.preloaderNotifyNewRoutes();
        
        engine.setLoadAlongRouteMapTile(engine.getViewId(), true);
        // All arrows are disabled whatever arrowIndex holds. Only an index of 0 or more is
        // re-enabled, so Integer.MIN_VALUE (as set by TurnArrowHelper.resetArrowState) leaves no
        // arrow showing.
        engine.disableAllTurnArrows(CitizenMapController.getViewId2());

        if (arrowIndex >= 0)
        {
            long id = CitizenMapController.getViewId2();
            MapEngine mapEngine = MapManager.getInstance().getEngine();
            mapEngine.disableAllTurnArrows(id);
            mapEngine.enableTurnArrow(id, arrowIndex);
        }
    }
}
