package com.fenvovel.module.sync;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface SyncConstants extends MvcConstants {
    /**
     * Set through a helper, so 29001 and 29002 are boxed first. Only 29003 is stored.
     */
    public static final Integer SYNC_BEGIN_CODE = createSyncBeginCode();

    // boxes the preceding codes as well; only the last one is kept
    static Integer createSyncBeginCode() {
        BoxingCache.valueOf(29001);
        BoxingCache.valueOf(29002);
        return BoxingCache.valueOf(29003);
    }

    public static final Integer SYNC_STEP_CODE = BoxingCache.valueOf(29004);

    public static final Integer SYNC_END_CODE = BoxingCache.valueOf(29005);
    public static final Integer REQUEST_QUEUE_ID = BoxingCache.valueOf(29006);
    public static final Integer ERROR_DIALOG_ID = BoxingCache.valueOf(29007);
    /** Handed back with 3001007 when the sync ends: route calculation may start. */
    public static final Integer NAV_ROUTE_CALC_START = BoxingCache.valueOf(29008);

}
