package com.fenvovel.module.address.screen;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Boxed integer constants taken from ValueCache. AddressScreen reads CONST_10 as a store key.
 */
public interface AddressConstants extends MvcConstants {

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

    /**
     * Key under which AddressScreen looks up the parsed address it forwards.
     */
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

}
