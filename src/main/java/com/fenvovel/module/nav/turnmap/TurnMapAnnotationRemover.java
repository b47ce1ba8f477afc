/*
 * Removes the two flag markers that TurnMapFlagAdder placed, using the graphic and annotation
 * handles it stored on the TurnMapView. A handle is released only when it is not -1, and it is
 * reset to -1 afterwards. A second run, or a run before any flag was added, therefore does
 * nothing.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class TurnMapAnnotationRemover implements Runnable
{
	private TurnMapView turnMap;
	
	TurnMapAnnotationRemover(TurnMapView turnMap)
	{
		this.turnMap = turnMap;
	}
	
	@Override
	public final void run()
	{
		MapEngine engine = MapManager.getInstance().getEngine();

        if(turnMap.lastRouteTime != -1)
        {
            // Graphic handles are released through removeAnnotationGraphic, and annotation ids
            // through removeAnnotation together with the view id.
            engine.removeAnnotationGraphic(turnMap.lastRouteTime);
            turnMap.lastRouteTime = -1;
        }
        
        if(turnMap.lastUpdateTime != -1)
        {
            engine.removeAnnotation(CitizenMapController.getViewId2(), turnMap.lastUpdateTime);
            turnMap.lastUpdateTime = -1;
        }
        
        if(turnMap.lastStepTime != -1)
        {
            engine.removeAnnotationGraphic(turnMap.lastStepTime);
            turnMap.lastStepTime = -1;
        }
        
        if(turnMap.lastRefreshTime != -1)
        {
            engine.removeAnnotation(CitizenMapController.getViewId2(), turnMap.lastRefreshTime);
            turnMap.lastRefreshTime = -1;
        }
	}
}
