package com.fenvovel.module.nav.routesummary;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface RouteSummaryIds extends MvcConstants
{
   /**
    * Same number as this screen's state in the controller's route table; also keys the route
    * params.
    */
   Integer routeSummaryId = BoxingCache.valueOf(21001);
   // The turn picked in the list, kept for the map that shows it.
   Integer SELECTED_SEGMENT_INDEX = BoxingCache.valueOf(21002);
}
