package com.fenvovel.module.poi.detail;

import com.fenvovel.module.browsersdk.BrowserKeys;
import com.fenvovel.util.IntegerCache;

/**
 * Widget ids shared by the detail module and its controller through this interface.
 */
interface PoiDetailIds extends BrowserKeys {
    final static Integer titleFieldId = IntegerCache.valueOf(34001);
    final static Integer phoneFieldId = IntegerCache.valueOf(34002);
}
