/*
 * Centers and zooms the turn map on the maneuver the RouteExtraEdgeFetcher currently points at. It
 * takes the fetcher's index and picks a point from the current route's segment shapes. It then
 * sets the interaction mode, transition time and default zoom, lights only that maneuver's turn
 * arrow, and looks at the point. The center and zoom are written back to the TurnMapView, where
 * TurnMapCameraRestorer reads them. A session must already have been started by TurnMapModel,
 * because getFetcher returns null before that.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class TurnMapCameraUpdater implements Runnable {

    private TurnMapView controller;

    private CitizenMapController map;

    TurnMapCameraUpdater(TurnMapView controller, CitizenMapController map)
    {
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run()
    {
        long mapId = CitizenMapController.getViewId2();
        // -1 marks that no point was found; in that case the camera keeps its center while the
        // zoom and arrows still change.
        int mainLonLatX = -1;
        int mainLonLatY = -1;
        
        RouteExtraEdgeFetcher turnSession = ((TurnMapModel)controller.mvcContext).getFetcher();
        
        Route current = RouteManager.getInstance().getCurrent();
        int idx = turnSession.getCurrentIndex();

        // Inside the route, the first point of the segment's first shape is used. At or past the
        // end, the point is the last one of the shape at getSegmentCount() minus one of the
        // previous segment. Stepping past the final turn therefore still has a point to show.
        if (idx < current.getSegmentCount())
        {
            RouteSegment currentSegment = current.getSegment(idx);
            if (currentSegment != null && currentSegment.isComputed())
            {
                RouteShape currentShape = currentSegment.getShape(0);
                mainLonLatX = currentShape.getX(0);
                mainLonLatY = currentShape.getY(0);
            }
        }
        else
        {
            RouteSegment currentSegment = current.getSegment(idx - 1);
            if (currentSegment != null && currentSegment.isComputed())
            {
                RouteShape currentShape = currentSegment.getShape(currentSegment.getSegmentCount() - 1);
                mainLonLatX = currentShape.getX(currentShape.getPointCount() - 1);
                mainLonLatY = currentShape.getY(currentShape.getPointCount() - 1);
            }
        }
        
        MapEngine engine = MapManager.getInstance().getEngine();
        float scale = 0;
        // When mvcId36 is set and autoUpdate is pending, the flag is consumed and the transition
        // time stays 0. Otherwise the map's current scale is passed as the transition time.
        if(controller.mvcContext.getBooleanValue(MvcConstants.mvcId36) && controller.autoUpdate)
        {
            controller.autoUpdate = false;
        }
        else
        {
            scale = map.getScale();
        }
        
        engine.setInteractionMode(mapId, 1);
        engine.setTransitionTime(mapId, scale);
        engine.setZoomLevel(mapId, TurnMapView.defaultScale);
        map.updateZoom((int)TurnMapView.defaultScale, false);
        engine.disableAllTurnArrows(mapId);
        
        // Index 0 lights no arrow at all.
        if(idx > 0)
        {
            engine.enableTurnArrow(mapId, idx);
        }

        if (mainLonLatX != -1 && mainLonLatY != -1)
        {
            // Fixed-point coordinates are divided by 100000, so 1234567 becomes 12.34567. The X
            // value is passed as the latitude and the Y value as the longitude.
            double centerLat = mainLonLatX * 1.0 / 100000;
            double centerLon = mainLonLatY * 1.0 / 100000;
            engine.lookAt(mapId, centerLat, centerLon, 0f);
            controller.centerLatitude = centerLat;
            controller.centerLongitude = centerLon;
            controller.currentScale = TurnMapView.defaultScale;
        }
    }

}
