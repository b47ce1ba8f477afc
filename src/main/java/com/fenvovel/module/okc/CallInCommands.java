/*
 * Value-store keys shared by the call-in presenter, screen, view and tasks.
 */
package com.fenvovel.module.okc;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface CallInCommands extends MvcConstants {
    /**
     * Holds the call-in phone number that handleCommand stores and the view formats.
     */
    Integer CMD_CALL_IN_CANCEL = BoxingCache.valueOf(47003);
    /**
     * Holds the Long time of the state-1 status report.
     */
    Integer CMD_CALL_IN_CHECK = BoxingCache.valueOf(47002);
    Integer CMD_CALL_IN_RESULT = BoxingCache.valueOf(47004);
    Integer CMD_CALL_IN_START = BoxingCache.valueOf(47001);
    Integer CMD_SHOW_MSG = BoxingCache.valueOf(47005);
    Integer CMD_GET_UK_MOBILE_NUM = KEY_UPSELL_FEATURE;
    Integer CMD_CHECK_CALL_IN = BoxingCache.valueOf(47007);
}
