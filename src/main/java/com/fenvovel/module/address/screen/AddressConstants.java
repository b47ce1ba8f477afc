package com.fenvovel.module.address.screen;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.ValueCache;

/**
 * Boxed integer constants taken from ValueCache. AddressScreen reads CONST_10 as a store key.
 */
public interface AddressConstants extends MvcConstants {

    public static final Integer CONST_1 = ValueCache.valueOf(1);

    public static final Integer CONST_3 = createConst3();

    /**
     * Initialiser for CONST_3: ValueCache.valueOf(2) runs first, then the boxed 3 is returned.
     */
    static Integer createConst3() {
        ValueCache.valueOf(2);
        return ValueCache.valueOf(3);
    }

    public static final Integer CONST_4 = ValueCache.valueOf(4);

    public static final Integer CONST_5 = ValueCache.valueOf(5);

    public static final Integer CONST_6 = ValueCache.valueOf(6);

    public static final Integer CONST_7 = ValueCache.valueOf(7);

    public static final Integer CONST_8 = ValueCache.valueOf(8);

    public static final Integer CONST_9 = ValueCache.valueOf(9);

    /**
     * Key under which AddressScreen looks up the parsed address it forwards.
     */
    public static final Integer CONST_10 = ValueCache.valueOf(10);

    public static final Integer CONST_11 = ValueCache.valueOf(11);

    public static final Integer CONST_13 = ValueCache.valueOf(13);

    public static final Integer CONST_15 = ValueCache.valueOf(15);

    public static final Integer CONST_16 = ValueCache.valueOf(16);

    public static final Integer CONST_17 = ValueCache.valueOf(17);

    public static final Integer CONST_18 = ValueCache.valueOf(18);

    public static final Integer CONST_19 = ValueCache.valueOf(19);

    public static final Integer CONST_20 = ValueCache.valueOf(20);

    public static final Integer CONST_21 = ValueCache.valueOf(21);

    public static final Integer CONST_22 = ValueCache.valueOf(22);

}
