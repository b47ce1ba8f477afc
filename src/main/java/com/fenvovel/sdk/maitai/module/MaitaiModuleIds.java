/*
 * Keys into the value store that MaitaiEntryModule and MaitaiPluginModule share, each boxed once
 * through BoxingCache; the ids 38001 to 38010 are all distinct.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface MaitaiModuleIds extends MvcConstants
{
    Integer actionKey = BoxingCache.valueOf(38001);
    
    Integer pendingFlag = BoxingCache.valueOf(38002);
    
    Integer placeNameKey = BoxingCache.valueOf(38003);
    
    Integer secondPlaceNameKey = BoxingCache.valueOf(38004);
    
    /**
     * This is set only when both directions places lack coordinates; the first validated address
     * then becomes the origin and the second name is queued.
     */
    Integer firstResolvedFlag = BoxingCache.valueOf(38005);
    
    Integer secondResolvedFlag = BoxingCache.valueOf(38006);
    Integer originAddressKey = BoxingCache.valueOf(38007);
    Integer destinationAddressKey = BoxingCache.valueOf(38008);
    Integer categoryKey = BoxingCache.valueOf(38009);
    Integer searchQueryKey = BoxingCache.valueOf(38010);
    
}
