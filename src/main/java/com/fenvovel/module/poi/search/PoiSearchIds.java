/*
 * Adds the search keys on top of MvcConstants. SEARCH_ID_LAST is the boxed 9008 and
 * SEARCH_ID_EXTRA the boxed 9009, and the handler uses both as keys for boolean values.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface PoiSearchIds extends MvcConstants
{
    public final static Integer SEARCH_ID_LAST = createSearchIdLast();

    // boxes the ids 9001 to 9008, only the last one is kept
    static Integer createSearchIdLast()
    {
        BoxingCache.valueOf(9001);
        BoxingCache.valueOf(9002);
        BoxingCache.valueOf(9003);
        BoxingCache.valueOf(9004);
        BoxingCache.valueOf(9005);
        BoxingCache.valueOf(9006);
        BoxingCache.valueOf(9007);
        return BoxingCache.valueOf(9008);
    }

    final public static Integer SEARCH_ID_EXTRA = BoxingCache.valueOf(9009);
}
