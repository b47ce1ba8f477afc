package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface StopsSelectionConstants extends MvcConstants {
	Integer selectedIndexKey = BoxingCache.valueOf(36001);// Integer

	Integer selectedStopKey = BoxingCache.valueOf(36002);// ParsedAddress

	// the stops and the caller's type as ModuleFacade.openStopsSelection hands them in
	Integer callerTypeKey = mvcId49;
	Integer addressListKey = mvcId57;
}
