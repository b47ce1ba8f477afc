/*
 * Places origin and destination flag markers on the turn map. For each end it takes the flag
 * image, the Address stored under mvcId24 or mvcId25, and that address's parsed coordinates. It
 * registers the image as an annotation graphic and adds a screen annotation at the point. The
 * returned handles go into four TurnMapView fields that TurnMapAnnotationRemover releases. The
 * remover must run before a second run, because a second run overwrites those fields and leaves
 * the earlier markers without stored handles.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class TurnMapFlagAdder implements Runnable
{
	private TurnMapView turnMap;
	
	TurnMapFlagAdder(TurnMapView turnMap)
	{
		this.turnMap = turnMap;
	}
	
	@Override
	public final void run()
	{
		MapEngine engine = MapManager.getInstance().getEngine();
  		
  		// Add origin stop
        Image image = IconResources.originFlag.getImage();
  		// An end is skipped entirely when its image, its address or the address's parsed
  		// components are missing.
  		if(image != null)
  		{
  			Address origin = (Address)turnMap.mvcContext.getValue(MvcConstants.mvcId24);
  			if(origin != null && origin.getComponents() != null)
  			{
				ParsedAddress oStop = origin.getComponents();
				if(oStop != null)
				{
		  			int orgLonXi, orgLatYi;
		  			orgLatYi = oStop.getLatitude();
		  			orgLonXi = oStop.getLongitude();
		  			
		  			// If either fixed-point coordinate equals 0, no flag is added for that end.
		  			if((orgLonXi != 0) && (orgLatYi != 0))
		  			{
		  				// The stored integers are scaled by 1/100000 before being passed as
		  				// latitude and longitude.
		  				double orgLonXd = (double)orgLonXi / 100000;
		  				double orgLatYd = (double)orgLatYi / 100000;
				  		
				  		if(image != null)
				  		{
				  			// The graphic handle goes into lastRouteTime and the annotation id
				  			// into lastUpdateTime; these fields hold handles, not times.
				  			turnMap.lastRouteTime = engine.addAnnotationGraphics(image);
				  			
				  			turnMap.lastUpdateTime = engine.addScreenAnnotation(
				  					CitizenMapController.getViewId2(), 
				  					32,
				  					turnMap.lastRouteTime, 
				  					orgLatYd, 
				  					orgLonXd, 
				  					0, 
				  					"screen_annotations.flag_screen_annotation", 
				  					"");
				  		}
		  			}
				}
  			}
  		}
  		
  		// Add Destination
  		Image image2 = IconResources.destinationFlag.getImage();
  		if(image2 != null)
  		{
  			Address destination = (Address)turnMap.mvcContext.getValue(MvcConstants.mvcId25);
  			if(destination != null && destination.getComponents() != null)
  			{
  				ParsedAddress dStop = destination.getComponents();
				if(dStop != null)
				{
		  			int dstLonXi ,dstLatYi;
		  			dstLatYi = dStop.getLatitude();
		  			dstLonXi = dStop.getLongitude();
		  			
		  			if((dstLonXi != 0) && (dstLatYi != 0))
		  			{
		  				double dstLonXd = (double)dstLonXi / 100000;
		  				double dstLatYd = (double)dstLatYi / 100000;
		  				
				  		if(image2 != null)
				  		{
				  			// The destination marker uses lastStepTime for its graphic and
				  			// lastRefreshTime for its annotation.
				  			turnMap.lastStepTime = engine.addAnnotationGraphics(image2);
				  			
				  			turnMap.lastRefreshTime = engine.addScreenAnnotation(
				  					CitizenMapController.getViewId2(), 
				  					32,
				  					turnMap.lastStepTime, 
				  					dstLatYd, 
				  					dstLonXd, 
				  					0, 
				  					"screen_annotations.flag_screen_annotation", 
				  					"");
				  		}
		  			}
				}
  			}
  		}
	}
}
