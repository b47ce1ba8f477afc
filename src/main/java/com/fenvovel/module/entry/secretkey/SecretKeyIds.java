/*
 * Model keys 6001 to 6016 that SecretKeyActions reads inputs from and writes results to: item
 * lists for the menus, int, text and boolean entries, and the result and log messages. Each key is
 * boxed through BoxingCache, and the values must stay distinct.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface SecretKeyIds extends MvcConstants {

    Integer changeUrlItemsId = BoxingCache.valueOf(6001);

    Integer enabledItemsId = BoxingCache.valueOf(6002);

    Integer presetListId = BoxingCache.valueOf(6003);

    Integer networkTypeItemsId = BoxingCache.valueOf(6004);

    Integer sourceItemsId = BoxingCache.valueOf(6005);

    Integer intEntryId = BoxingCache.valueOf(6006);

    Integer ptnEntryId = BoxingCache.valueOf(6007);

    Integer mviewerIpEntryId = BoxingCache.valueOf(6008);

    Integer resultMessageId = BoxingCache.valueOf(6009);

    Integer logMessageId = BoxingCache.valueOf(6010);

    Integer loggerEnabledId = BoxingCache.valueOf(6011);

    Integer syncEnabledId = BoxingCache.valueOf(6012);

    Integer syncIntId = BoxingCache.valueOf(6013);

    Integer sdcardLogId = BoxingCache.valueOf(6014);

    Integer resourcePathId = BoxingCache.valueOf(6015);

    Integer locationId = BoxingCache.valueOf(6016);

}
