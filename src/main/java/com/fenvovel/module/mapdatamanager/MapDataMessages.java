package com.fenvovel.module.mapdatamanager;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Message ids run consecutively from 56001 to 56019. Each is boxed once here as a shared constant.
 * A new id should continue the sequence at 56020 to avoid clashing with these.
 */
public interface MapDataMessages extends MvcConstants 
{    
    public static final Integer mapDataMessageId01 = BoxingCache.valueOf(56001);     
    public static final Integer mapDataMessageId02 = BoxingCache.valueOf(56002);  
    public static final Integer mapDataMessageId03 = BoxingCache.valueOf(56003);  
    public static final Integer mapDataMessageId04 = BoxingCache.valueOf(56004);  
    public static final Integer mapDataMessageId05 = BoxingCache.valueOf(56005);  
    public static final Integer mapDataMessageId06 = BoxingCache.valueOf(56006);  
    public static final Integer mapDataMessageId07 = BoxingCache.valueOf(56007);  
    public static final Integer mapDataMessageId08 = BoxingCache.valueOf(56008);  
    public static final Integer mapDataMessageId09 = BoxingCache.valueOf(56009);  
    public static final Integer mapDataMessageId10 = BoxingCache.valueOf(56010);  
    public static final Integer mapDataMessageId11 = BoxingCache.valueOf(56011);  
    public static final Integer mapDataMessageId12 = BoxingCache.valueOf(56012);  
    public static final Integer mapDataMessageId13 = BoxingCache.valueOf(56013);  
    public static final Integer mapDataMessageId14 = BoxingCache.valueOf(56014);  
    public static final Integer mapDataMessageId15 = BoxingCache.valueOf(56015);  
    public static final Integer mapDataMessageId16 = BoxingCache.valueOf(56016);  
    public static final Integer mapDataMessageId17 = BoxingCache.valueOf(56017);  
    public static final Integer mapDataMessageId18 = BoxingCache.valueOf(56018);  
    public static final Integer mapDataMessageId19 = BoxingCache.valueOf(56019);  
}
