/*
 * Holds boxed Integer constants for the address screens, all created through BoxingCache.valueOf
 * and, as interface fields, initialised in the order written when the interface is first
 * initialised. Classes that implement it, such as AddressScreen, use the names unqualified
 * alongside those inherited from MvcConstants; AddressScreen, for instance, reads a stored address
 * with CONST_10 as the key.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface AddressConstants extends MvcConstants {

    /**
     * The numbered constants skip some values, for example 2, 12 and 14, so each name's suffix
     * equals the value it boxes rather than its place in the list.
     */
    public static final Integer CONST_1 = BoxingCache.valueOf(1);

    public static final Integer CONST_3 = createConst3();

    /**
     * Initialiser for CONST_3: BoxingCache.valueOf(2) runs first, then the boxed 3 is returned.
     */
    static Integer createConst3() {
        BoxingCache.valueOf(2);
        return BoxingCache.valueOf(3);
    }

    public static final Integer CONST_4 = BoxingCache.valueOf(4);

    public static final Integer CONST_5 = BoxingCache.valueOf(5);

    public static final Integer CONST_6 = BoxingCache.valueOf(6);

    public static final Integer CONST_7 = BoxingCache.valueOf(7);

    public static final Integer CONST_8 = BoxingCache.valueOf(8);

    public static final Integer CONST_9 = BoxingCache.valueOf(9);

    public static final Integer CONST_10 = BoxingCache.valueOf(10);

    public static final Integer CONST_11 = BoxingCache.valueOf(11);

    public static final Integer CONST_13 = BoxingCache.valueOf(13);

    public static final Integer CONST_15 = BoxingCache.valueOf(15);

    public static final Integer CONST_16 = BoxingCache.valueOf(16);

    public static final Integer CONST_17 = BoxingCache.valueOf(17);

    public static final Integer CONST_18 = BoxingCache.valueOf(18);

    public static final Integer CONST_19 = BoxingCache.valueOf(19);

    public static final Integer CONST_20 = BoxingCache.valueOf(20);

    public static final Integer CONST_21 = BoxingCache.valueOf(21);

    public static final Integer CONST_22 = BoxingCache.valueOf(22);

	// Keys of values the module's screens and controller share.
	Integer INPUT_TEXT = BoxingCache.valueOf(92000);
	/**
	 * These keys run contiguously from 92000 through 92019, one above the previous, so a key
	 * appended to the run takes the next free number.
	 */
	Integer ENTERED_ADDRESS_TEXT = BoxingCache.valueOf(92001);
	Integer SEARCH_ITEMS = BoxingCache.valueOf(92002);
	Integer SEARCH_TERM = BoxingCache.valueOf(92003);
	Integer PLACE_TYPE = BoxingCache.valueOf(92004);
	Integer SELECTED_ADDRESS_TITLE = BoxingCache.valueOf(92005);
	Integer CURRENT_ADDRESS = BoxingCache.valueOf(92006);
	Integer MVC_HEADER = BoxingCache.valueOf(92007);
	Integer LAST_TEXT = BoxingCache.valueOf(92008);
	Integer INPUT_HINT = BoxingCache.valueOf(92009);
	Integer SELECTED_SEARCH_ITEM = BoxingCache.valueOf(92010);
	Integer ITEM_POSITION = BoxingCache.valueOf(92011);
	Integer ADDRESS_LABEL = BoxingCache.valueOf(92012);
	Integer INPUT_TYPE = BoxingCache.valueOf(92013);
	Integer SEARCH_LIST = BoxingCache.valueOf(92014);
	Integer ADDRESS_CHOICES = BoxingCache.valueOf(92015);
	Integer ADDRESS_ROADS = BoxingCache.valueOf(92016);
	Integer ADDRESS_CHOICES_INDEX = BoxingCache.valueOf(92017);
	Integer CANCELLABLE = BoxingCache.valueOf(92018);
	Integer FLAG_SMALL_SCREEN = BoxingCache.valueOf(92019);
	/**
	 * MVC_HINT leaves the run and uses 92030, so 92020 to 92029 are not taken by any name here.
	 */
	Integer MVC_HINT = BoxingCache.valueOf(92030);
}
