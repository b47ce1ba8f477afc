package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface StopsSelectionConstants extends MvcConstants {
	Integer selectedIndexKey = BoxingCache.valueOf(36001);// Integer

	Integer selectedStopKey = BoxingCache.valueOf(36002);// ParsedAddress

	// Keys of values the module's screens and controller share.
	Integer callerTypeKey = BoxingCache.valueOf(99700);
	Integer addressListKey = BoxingCache.valueOf(99720);
}
