package com.fenvovel.module.dsr;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * ID definitions of DSR MVC
 * 
 */
interface DsrIds 
extends MvcConstants {
    /**
     * State Ids
     */
    Integer activeStateId = BoxingCache.valueOf(3001);
    /**
     * These values key dataModel state lookups, such as levelStateId and activeStateId in
     * DsrScreen, so they must not collide.
     */
    Integer voiceStateId = BoxingCache.valueOf(3003);
    Integer sessionStateId = BoxingCache.valueOf(3004);
    Integer levelStateId = BoxingCache.valueOf(3005);
    Integer hintStateId = BoxingCache.valueOf(3006);
    Integer resultStateId = BoxingCache.valueOf(3007);
    /**
     * Result-list paging and search radius handed to the POI result module. Nothing in the voice
     * flow stores them, so the result module gets its defaults (0).
     */
    Integer pageSizeKey = BoxingCache.valueOf(3008);
    Integer radiusKey = BoxingCache.valueOf(3009);
    /**
     * Which of the two mode-7 hints the result view shows (0 the first). Nothing in the voice flow
     * stores it.
     */
    Integer DSR_HINTS = BoxingCache.valueOf(3010);
}
