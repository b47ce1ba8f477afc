/*
 * Rebuilds the route sliding bar (id 140) inside map widget 101 to match the current selection,
 * but only while that widget is showing and the controller has a context. Route type 0 reads
 * routes, selection and labels from the route keys; any other type reads the bus keys. If no
 * slider is found, nothing changes.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.ui.citizen.CitizenSlidingBar;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RouteSelectionUpdater implements Runnable {

	private ExtendedRoutePlanningView controller;
	
	RouteSelectionUpdater(ExtendedRoutePlanningView controller) {
		this.controller = controller;
	}

	public final void run() {
		Container bi = (Container) CitizenMapController.getInstance().getWidget(101L);
		if (bi != null && bi.isShowing())
		{
			if (controller.mvcContext != null)
			{	
				CitizenSlidingBar slider = (CitizenSlidingBar) bi.findDescendantById(bi, 140);
				
				Object[] routes;
				String[] names;
				int checkIdx = 0;
				int routeType = controller.mvcContext.getInt(RoutePlanningKeys.ROUTE_TYPE_KEY);
				if (routeType == 0)
				{
					routes = (Object[]) controller.mvcContext.getValue(RoutePlanningKeys.ROUTES_KEY);
					checkIdx = controller.mvcContext.getInt(RoutePlanningKeys.SELECTED_ROUTE_KEY);
					names = (String[]) controller.mvcContext.getValue(RoutePlanningKeys.ROUTE_LABELS_KEY);
				}
				else 
				{
					routes = (Object[]) controller.mvcContext.getValue(RoutePlanningKeys.BUS_ROUTES_KEY);
					checkIdx = controller.mvcContext.getInt(RoutePlanningKeys.SELECTED_BUS_KEY);
					names = (String[]) controller.mvcContext.getValue(RoutePlanningKeys.ROUTE_NAMES_KEY);
				}
				
				if (slider != null)
				{
					// The selected index must fall inside the names array, since its name labels
					// the new bar.
					if (names != null && names.length > 0 && checkIdx >= 0 && checkIdx < names.length)
					{
						// Removing the old bar before adding the new one leaves the container with
						// a single slider.
						bi.removeChild(slider);
						// create a new slider for the selected route
						CitizenSlidingBar nbi = controller.createSlidingBar(routes.length, checkIdx, names[checkIdx]);
						bi.addChild(nbi);
						// refresh the new slider
						nbi.repaint();
					}
					else
					{
						// remove the slider
						bi.removeChild(slider);
						// refresh the container
						bi.repaint();
					}
				}
			}
		}
	}
	
}
