package com.fenvovel.module.poi.detail;

import com.fenvovel.module.browsersdk.BrowserKeys;
import com.fenvovel.util.BoxingCache;

/**
 * Widget ids shared by the detail module and its controller through this interface.
 */
interface PoiDetailIds extends BrowserKeys {
    final static Integer titleFieldId = BoxingCache.valueOf(34001);
    final static Integer phoneFieldId = BoxingCache.valueOf(34002);
}
