/*
 * Boxed keys 11001 to 11009 under which MspSubscriptionHandler stores and reads flow values; the
 * interface also inherits MvcConstants.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface MspIds extends MvcConstants
{

    public static final Integer mspResponseKey = BoxingCache.valueOf(11001);
    public static final Integer mspUrlKey = BoxingCache.valueOf(11002);
    public static final Integer actionListKey = BoxingCache.valueOf(11003);
    /**
     * Holds 1 when mvcId60 was null or empty at command 4013000, and 2 otherwise.
     */
    public static final Integer authStatusKey = BoxingCache.valueOf(11004);
    public static final Integer pageKey = BoxingCache.valueOf(11005);
    /**
     * A Vector whose first element is the action string; for SUBMIT, elements 1 and 2 are a
     * String[] and a String[][].
     */
    public static final Integer dataKey = BoxingCache.valueOf(11006);
    public static final Integer jumpTargetKey = BoxingCache.valueOf(11007);
    public static final Integer submitFlagKey = BoxingCache.valueOf(11008);
    /** Handed on with 3001056 when the flow goes back to its start; no opener stores it. */
    public static final Integer forwardKey = BoxingCache.valueOf(11009);

}
