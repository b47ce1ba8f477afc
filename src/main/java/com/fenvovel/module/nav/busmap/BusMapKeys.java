/*
 * Defines four boxed command identifiers, 49001 to 49004, on top of the inherited MVC constants,
 * so implementing classes see both sets.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface BusMapKeys extends MvcConstants {
    public final static Integer COMMAND_ID_FIRST = BoxingCache.valueOf(49001);
    public final static Integer COMMAND_ID_SECOND = BoxingCache.valueOf(49002);
    public final static Integer COMMAND_ID_THIRD = BoxingCache.valueOf(49003);
    public final static Integer SHOW_ZOOM_LIMIT_HINT = BoxingCache.valueOf(49004);
}
