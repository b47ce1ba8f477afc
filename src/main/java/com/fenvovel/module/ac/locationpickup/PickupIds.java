package com.fenvovel.module.ac.locationpickup;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Defines the all ID used in the screen.
 *
 */
interface PickupIds extends MvcConstants {
    /**
     * The id of the key which maps an Address object which is selected by the user.
     */
    Integer selectedAddressKey = BoxingCache.valueOf(51001);
    
    /**
     * The id of the key which maps an Address object which is set to current location.
     */
    Integer alternateAddressKey = BoxingCache.valueOf(51002);
}
