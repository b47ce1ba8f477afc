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
	// The tapped place, as the controller (4036001) and the page's share and nearby read it; the
	// route's end (Drive To) and its start (Drive From), as the page's show-route reads them.
	Integer SEARCH_TARGET_ADDRESS = addressKey;
	Integer FAV_ADDRESS = stopKey;
	Integer SHARE_ADDRESS = searchAddressKey;
	// The tapped phone row's number (1036004), which the controller dials (4036002).
	Integer PHONE_COUNTRY = phoneFieldId;
}
