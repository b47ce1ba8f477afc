/*
 * Removes any map annotations the bus map screen still holds and resets each stored id to -1, so
 * running it again does nothing. Ids in lastStopId, lastRouteId and lastAddressId are graphics and
 * go through removeAnnotationGraphic. Ids in lastBusId, pendingRequestId and lastUpdateId are
 * screen annotations and are removed from the view that getViewId2 returns.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class AnnotationRemover implements Runnable {
	private BusMapScreen busMap;
	
	AnnotationRemover(BusMapScreen busMap) {
		this.busMap = busMap;
	}
	
	@Override
	public final void run() {
		MapEngine engine = MapManager.getInstance().getEngine();
		
		// -1 marks an id with nothing on the map, so each check skips the engine call for such
		// ids.
		if (busMap.lastStopId != -1) {
			engine.removeAnnotationGraphic(busMap.lastStopId);
			busMap.lastStopId = -1;
		}
		
		if (busMap.lastBusId != -1) {
			engine.removeAnnotation(CitizenMapController.getViewId2(), busMap.lastBusId);
			busMap.lastBusId = -1;
		}
		
		if (busMap.lastRouteId != -1) {
			engine.removeAnnotationGraphic(busMap.lastRouteId);
			busMap.lastRouteId = -1;
		}
		
		if (busMap.pendingRequestId != -1) {
			engine.removeAnnotation(CitizenMapController.getViewId2(), busMap.pendingRequestId);
			busMap.pendingRequestId = -1;
		}
		
		if(busMap.lastAddressId !=-1){
            engine.removeAnnotationGraphic(busMap.lastAddressId);
            busMap.lastAddressId=-1;
        }
        
        if(busMap.lastUpdateId!=-1){
            engine.removeAnnotation(CitizenMapController.getViewId2(),busMap.lastUpdateId);    
            busMap.lastUpdateId=-1;
        }
	}
}
