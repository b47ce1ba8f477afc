package com.fenvovel.module.ac.airport;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Constants need by airport module.
 * 
 */
interface AirportConstants extends MvcConstants
{
    /**
     * Keys into the shared mvc value store, so each value must differ from the other keys used in
     * the same store.
     */
    Integer searchText = BoxingCache.valueOf(30001);

    Integer airportList = BoxingCache.valueOf(30002);

    Integer matchList = BoxingCache.valueOf(30003);

    Integer selectedName = BoxingCache.valueOf(30004);

    Integer selectedAirport = BoxingCache.valueOf(30005);
    
    Integer displayList = BoxingCache.valueOf(30006);

	// Keys of values the module's screens and controller share.
	Integer selectedAddress = KEY_INPUT_ADDRESS;
	Integer resultAddress = addressKey;
	Integer forwardedValue = BoxingCache.valueOf(99502);
}
