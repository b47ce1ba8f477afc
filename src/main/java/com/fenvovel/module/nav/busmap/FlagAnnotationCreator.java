/*
 * Places flag annotations on the bus map for the origin and destination addresses read from the
 * screen's MVC context. For each address it registers the unfocused icon as a graphic and then
 * adds a screen annotation that uses that graphic. Both ids are stored on the screen so
 * AnnotationRemover can delete them later. An address is skipped when its icon image, the address,
 * its parsed components or either coordinate is missing or zero.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class FlagAnnotationCreator implements Runnable {
	private BusMapScreen busMap;
	
	FlagAnnotationCreator(BusMapScreen busMap) {
		this.busMap = busMap;
	}
	
	@Override
	public final void run() {
		MapEngine engine = MapManager.getInstance().getEngine();
		Image image = IconResources.originIconUnfocused.getImage();
		if (image != null) {
            Address ao = (Address) busMap.mvcContext.getValue(MvcConstants.KEY_ORIGIN_ADDRESS);
            
            if (ao != null && ao.getComponents() != null) {
                                
            	ParsedAddress pa = ao.getComponents();
            	
            	if (pa != null) {
            		int lat = pa.getLatitude();
            		int lng = pa.getLongitude();
            		// Coordinates are integers in units of 1/100000 degree, and zero counts as no
            		// position, so an address exactly on the equator or the prime meridian gets no
            		// flag.
            		if (lat != 0 && lng != 0) {
            			// create icon for address
            			busMap.lastStopId = engine.addAnnotationGraphics(image);
            			// Dividing by 100000 converts to degrees, for example 3776123 becomes
            			// 37.76123.
            			busMap.lastBusId = engine.addScreenAnnotation(CitizenMapController.getViewId2(), 32, busMap.lastStopId, (double) lat / 100000.0, (double) lng / 100000.0, 0.0, "screen_annotations.flag_screen_annotation", "");
            		}
            	}
            	
            }
		}
		image = IconResources.destinationIconUnfocused.getImage();
		if (image != null) {
            Address ao = (Address) busMap.mvcContext.getValue(MvcConstants.KEY_DESTINATION_ADDRESS);
            
            if (ao != null && ao.getComponents() != null) {
                                
            	ParsedAddress pa = ao.getComponents();
            	
            	if (pa != null) {
            		int lat = pa.getLatitude();
            		int lng = pa.getLongitude();
            		if (lat != 0 && lng != 0) {
            			// create icon for address
            			busMap.lastRouteId = engine.addAnnotationGraphics(image);
            			busMap.pendingRequestId = engine.addScreenAnnotation(CitizenMapController.getViewId2(), 32, busMap.lastRouteId, (double) lat / 100000.0, (double) lng / 100000.0, 0.0, "screen_annotations.flag_screen_annotation", "");
            		}
            	}
            	
            }
		}
	}
}
