package com.fenvovel.module.ac.addressValidator;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface ValidatorConstants extends MvcConstants {

    /** Value store key of the list of candidate addresses */
    public static final Integer titleResId = BoxingCache.valueOf(36003);

    /** Value store key of the single validated address */
    public static final Integer messageResId = initMessageResId();

    /**
     * Only the boxed 36005 is returned and held by messageResId. The other boxed value is
     * discarded.
     */
    public static Integer initMessageResId() {
        BoxingCache.valueOf(36004);
        return BoxingCache.valueOf(36005);
    }

}
