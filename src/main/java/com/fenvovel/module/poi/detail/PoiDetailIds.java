package com.fenvovel.module.poi.detail;

import com.fenvovel.module.browsersdk.BrowserKeys;
import com.fenvovel.util.BoxingCache;

/**
 * Widget ids shared by the detail module and its controller through this interface.
 */
interface PoiDetailIds extends BrowserKeys {
    final static Integer titleFieldId = BoxingCache.valueOf(34001);
    final static Integer phoneFieldId = BoxingCache.valueOf(34002);

	// Keys of values the module's screens and controller share.
	Integer POI_RES_SELECTED_INDEX = mvcId18;
	Integer POI_SEARCH_RESULT = mvcId52;
	Integer FLAG_DETAIL_MODULE = BoxingCache.valueOf(96002);
	Integer SEARCH_TARGET_ADDRESS = BoxingCache.valueOf(96003);
	Integer FAV_ADDRESS = BoxingCache.valueOf(96004);
	Integer SHARE_ADDRESS = BoxingCache.valueOf(96005);
	Integer PHONE_COUNTRY = BoxingCache.valueOf(96006);
}
