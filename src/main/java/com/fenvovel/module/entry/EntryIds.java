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

    /**
     * The entry flow's own model keys, from 2009 upward after the menu ids.
     */
    Integer fifthMenuId = BoxingCache.valueOf(2009),
    // set by the launcher that opens the entry for a caller's check-in (onBeforeLaunch)
    authViewId = mvcId94,
    syncViewId = BoxingCache.valueOf(2011),
    noAuthId = BoxingCache.valueOf(2012),
    exitAppId = BoxingCache.valueOf(2013),
    legalNoticeId = BoxingCache.valueOf(2014),
    settingsViewId = BoxingCache.valueOf(2015),
    startId = BoxingCache.valueOf(2016),
    // how the network check found the phone online (1 Wi-Fi, 2 data, 3 CMWAP), as it hands it back
    resultViewId = mvcId90,
    BusyEvent = BoxingCache.valueOf(2018),
    // the message the entry panels and the check-in show: the flow sets it as fifthMenuId
    DescriptionMenu = fifthMenuId,
    NagDialogLegal = BoxingCache.valueOf(2020),
    NagDialogPharma = BoxingCache.valueOf(2021),
    HideDescriptionPanel = BoxingCache.valueOf(2022),
    // the network check's flag: set as noAuthId by the flow (true when the start found no number)
    textFlagKey = noAuthId,
    callInInfoKey = BoxingCache.valueOf(2024),
    silentFlagKey = BoxingCache.valueOf(2025);

    // 2006 is boxed as well before the app world id is produced
    static Integer appWorldIdValue() {
        BoxingCache.valueOf(2006);
        return BoxingCache.valueOf(2007);
    }

}
