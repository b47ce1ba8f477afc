/*
 * Integer keys for map data manager messages, running from 56001 to 56019 with one key per message
 * field, such as region id, download size, terms text and launch mode. Each is boxed once through
 * BoxingCache when the interface loads. The interface extends MvcConstants, so implementers get
 * those constants as well.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface MapDataMessages extends MvcConstants 
{    
    /**
     * Values rise by one from 56001. A new key should take the next free number, because two keys
     * with the same value would refer to the same entry in a message.
     */
    public static final Integer KEY_REGION_ID = BoxingCache.valueOf(56001);     
    public static final Integer KEY_DOWNLOAD_REQUEST = BoxingCache.valueOf(56002);  
    public static final Integer KEY_MESSAGE = BoxingCache.valueOf(56003);  
    public static final Integer KEY_OPTION_COMMANDS = BoxingCache.valueOf(56004);  
    public static final Integer KEY_OPTION_LABELS = BoxingCache.valueOf(56005);  
    public static final Integer KEY_SELECTED_OPTION = BoxingCache.valueOf(56006);  
    public static final Integer KEY_DOWNLOAD_SIZE = BoxingCache.valueOf(56007);  
    public static final Integer KEY_TERMS_ACCEPTED = BoxingCache.valueOf(56008);  
    public static final Integer KEY_RESULT_TEXT = BoxingCache.valueOf(56009);  
    public static final Integer KEY_UPDATE_REQUIRED = BoxingCache.valueOf(56010);  
    public static final Integer KEY_TERMS_TEXT = BoxingCache.valueOf(56011);  
    public static final Integer KEY_WHOLE_COUNTRY_MODE = BoxingCache.valueOf(56012);  
    public static final Integer KEY_SHOW_STATUS = BoxingCache.valueOf(56013);  
    public static final Integer KEY_WHOLE_COUNTRY_DOWNLOAD = BoxingCache.valueOf(56014);  
    public static final Integer KEY_SPACE_NOT_ENOUGH = BoxingCache.valueOf(56015);  
    public static final Integer KEY_REGION_NAME = BoxingCache.valueOf(56016);  
    public static final Integer KEY_STATUS_MESSAGE = BoxingCache.valueOf(56017);  
    public static final Integer KEY_LAUNCH_MODE = BoxingCache.valueOf(56018);  
    /**
     * This is the highest key so far, 56019.
     */
    public static final Integer KEY_LARGE_DOWNLOAD = BoxingCache.valueOf(56019);  
}
