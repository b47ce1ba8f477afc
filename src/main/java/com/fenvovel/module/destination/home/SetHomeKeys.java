package com.fenvovel.module.destination.home;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Model keys used by the set home screens.
 * 
 */

interface SetHomeKeys extends MvcConstants
{

    /** model keys used for view */
    static final Integer firstAddressKey                                = com.fenvovel.util.BoxingCache.valueOf(31001);
    
    /**
     * Each key is boxed once through BoxingCache, so every class reads the same Integer. The
     * values must stay distinct, or one entry overwrites another in mvcContext.
     */
    static final Integer secondAddressKey                               = com.fenvovel.util.BoxingCache.valueOf(31002);

    static final Integer selectedIndexKey                               = initSelectedIndexKey();

    // boxes 31003 as well before returning the key for 31004
    static Integer initSelectedIndexKey()
    {
        com.fenvovel.util.BoxingCache.valueOf(31003);
        return com.fenvovel.util.BoxingCache.valueOf(31004);
    }

    /**
     * The key is 31006; 31005 is boxed and its result discarded.
     */
    static final Integer addressQueryKey                                = initAddressQueryKey();

    // boxes 31005 as well before returning the key for 31006
    static Integer initAddressQueryKey()
    {
        com.fenvovel.util.BoxingCache.valueOf(31005);
        return com.fenvovel.util.BoxingCache.valueOf(31006);
    }

    /**
     * placeQueryKey holds the places to filter, addressQueryKey holds the addresses to filter, and
     * addressListKey holds the filtered addresses currently shown.
     */
    static final Integer placeQueryKey                                  = com.fenvovel.util.BoxingCache.valueOf(31007);

    static final Integer addressListKey                                 = com.fenvovel.util.BoxingCache.valueOf(31008);

    static final Integer addressChosenKey                               = com.fenvovel.util.BoxingCache.valueOf(31009);

	// Keys of values the module's screens and controller share.
	Integer MACRO_SELECTED_ADDRESS = BoxingCache.valueOf(97000);
	Integer MACRO_LINE_TYPE = BoxingCache.valueOf(97001);
	Integer MACRO_OPTION_STATE = BoxingCache.valueOf(97002);
	Integer errorText = KEY_NETWORK_ERROR_MESSAGE;
	Integer infoText = KEY_ERROR_MESSAGE;
	Integer stateQueryKey = mvcId54;
	Integer contactModeKey = BoxingCache.valueOf(97006);
	Integer selectedAddressKey = KEY_ADDRESS;
}
