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
}
