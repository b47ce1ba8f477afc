package com.fenvovel.module.entry;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface EntryIds extends MvcConstants {

    /**
     * Menu ids run from 2002 upward and skip 2006, so appWorldId is 2007 and launchNaviId is 2008.
     */
    Integer firstMenuId = BoxingCache.valueOf(2002),
    secondMenuId = BoxingCache.valueOf(2003), thirdMenuId = BoxingCache
            .valueOf(2004), fourthMenuId = BoxingCache.valueOf(2005), appWorldId = appWorldIdValue(),
    launchNaviId = BoxingCache.valueOf(2008);

    // 2006 is boxed as well before the app world id is produced
    static Integer appWorldIdValue() {
        BoxingCache.valueOf(2006);
        return BoxingCache.valueOf(2007);
    }

}
