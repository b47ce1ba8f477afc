/*
 * Boxed constants 26001 to 26006 shared by the login classes; 26002 and 26005 also appear as
 * states in the action tables.
 */
package com.fenvovel.module.login;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface LoginCommands extends MvcConstants{
    Integer ERROR_CODE_1 = BoxingCache.valueOf(26001);
    Integer ERROR_CODE_2 = BoxingCache.valueOf(26002);
    Integer ERROR_CODE_3 = BoxingCache.valueOf(26003);
    Integer ERROR_CODE_4 = BoxingCache.valueOf(26004);
    Integer ERROR_CODE_5 = BoxingCache.valueOf(26005);
    Integer ERROR_CODE_6 = BoxingCache.valueOf(26006);
    
}
