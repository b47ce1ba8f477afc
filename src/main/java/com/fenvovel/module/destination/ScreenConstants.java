package com.fenvovel.module.destination;

import com.fenvovel.mvc.CommonKeys;
import com.fenvovel.util.IntegerCache;

/**
 * Keys of the values this module keeps in its model.
 */
interface ScreenConstants extends CommonKeys {

    /**
     * All keys index the same context, so each value must differ from every other key.
     */
    Integer KEY_4001 = IntegerCache.valueOf(4001);
    Integer KEY_4002 = IntegerCache.valueOf(4002);
    Integer KEY_SEARCH_BOX_STATE = initSearchBoxStateKey();

    /* the first value is requested but not kept */
    static Integer initSearchBoxStateKey() {
        IntegerCache.valueOf(4003);
        return IntegerCache.valueOf(4004);
    }

    Integer KEY_4005 = IntegerCache.valueOf(4005);
    Integer KEY_4006 = IntegerCache.valueOf(4006);
    Integer KEY_4007 = IntegerCache.valueOf(4007);
    Integer KEY_4008 = IntegerCache.valueOf(4008);
    Integer KEY_4009 = IntegerCache.valueOf(4009);
    Integer KEY_4010 = IntegerCache.valueOf(4010);
    Integer KEY_4011 = IntegerCache.valueOf(4011);
    Integer KEY_4012 = IntegerCache.valueOf(4012);
    Integer KEY_4014 = initKey4014();

    /* the first value is requested but not kept */
    static Integer initKey4014() {
        IntegerCache.valueOf(4013);
        return IntegerCache.valueOf(4014);
    }

    Integer KEY_4015 = IntegerCache.valueOf(4015);
    Integer KEY_4017 = initKey4017();

    /* the first value is requested but not kept */
    static Integer initKey4017() {
        IntegerCache.valueOf(4016);
        return IntegerCache.valueOf(4017);
    }

    Integer KEY_4020 = initKey4020();

    /* the first values are requested but not kept */
    static Integer initKey4020() {
        IntegerCache.valueOf(4018);
        IntegerCache.valueOf(4019);
        return IntegerCache.valueOf(4020);
    }

    Integer KEY_4021 = IntegerCache.valueOf(4021);
    Integer KEY_4022 = IntegerCache.valueOf(4022);
    Integer KEY_ADDRESS_PANEL = IntegerCache.valueOf(4023);
    Integer KEY_4025 = initKey4025();

    /* the first value is requested but not kept */
    static Integer initKey4025() {
        IntegerCache.valueOf(4024);
        return IntegerCache.valueOf(4025);
    }

    Integer KEY_4026 = IntegerCache.valueOf(4026);
    Integer KEY_4027 = IntegerCache.valueOf(4027);
    Integer KEY_4028 = IntegerCache.valueOf(4028);
    Integer KEY_4029 = IntegerCache.valueOf(4029);
    Integer KEY_4030 = IntegerCache.valueOf(4030);
    Integer KEY_4031 = IntegerCache.valueOf(4031);
    Integer KEY_4033 = initKey4033();

    /* the first value is requested but not kept */
    static Integer initKey4033() {
        IntegerCache.valueOf(4032);
        return IntegerCache.valueOf(4033);
    }

    Integer KEY_4034 = IntegerCache.valueOf(4034);
    Integer KEY_4035 = IntegerCache.valueOf(4035);
    Integer KEY_4036 = IntegerCache.valueOf(4036);
    Integer KEY_4037 = IntegerCache.valueOf(4037);
    Integer KEY_4038 = IntegerCache.valueOf(4038);
    Integer KEY_4039 = IntegerCache.valueOf(4039);
}
