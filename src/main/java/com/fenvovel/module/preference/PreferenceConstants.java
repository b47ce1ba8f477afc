/*
 * Declares boxed Integer keys for the preference module. Classes that implement this interface,
 * such as PreferenceController and PreferenceListWidget, see these keys unqualified, together with
 * the MvcConstants keys it extends.
 */
package com.fenvovel.module.preference;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface PreferenceConstants extends MvcConstants
{
    Integer TRIP_SETTINGS_ID = BoxingCache.valueOf(5001);

    Integer MAP_SETTINGS_ID = BoxingCache.valueOf(5002);

    Integer ROUTE_SETTINGS_ID = BoxingCache.valueOf(5003);

    Integer VOICE_SETTINGS_ID = BoxingCache.valueOf(5004);

    Integer DISPLAY_SETTINGS_ID = initDisplaySettingsId();

    /**
     * Boxes 5005 and 5006 and drops the results, so DISPLAY_SETTINGS_ID is 5007 and no constant
     * here names 5005 or 5006.
     */
    static Integer initDisplaySettingsId()
    {
        BoxingCache.valueOf(5005);
        BoxingCache.valueOf(5006);
        return BoxingCache.valueOf(5007);
    }

    Integer UNITS_SETTINGS_ID = BoxingCache.valueOf(5008);

    Integer CACHE_SETTINGS_ID = BoxingCache.valueOf(5009);

    Integer ABOUT_SETTINGS_ID = BoxingCache.valueOf(5010);

    Integer LOGOUT_ID = initLogoutId();

    /**
     * Same pattern: 5011 is boxed and discarded, and LOGOUT_ID is 5012.
     */
    static Integer initLogoutId()
    {
        BoxingCache.valueOf(5011);
        return BoxingCache.valueOf(5012);
    }

    Integer RESET_ID = initResetId();

    /**
     * RESET_ID becomes 5014; 5013 is boxed only for a discarded call.
     */
    static Integer initResetId()
    {
        BoxingCache.valueOf(5013);
        return BoxingCache.valueOf(5014);
    }

    Integer CONFIRM_ID = BoxingCache.valueOf(5015);

    Integer CANCEL_ID = BoxingCache.valueOf(5016);

    Integer BACK_ID = BoxingCache.valueOf(5017);

    // The preference page's own model keys.
    Integer SELECTED_GROUP_ID = BoxingCache.valueOf(5018);
    Integer SELECTED_GROUP_TITLE = BoxingCache.valueOf(5019);
    Integer WEB_PAGE_TITLE = BoxingCache.valueOf(5020);
    Integer SYSTEM_SETTING_ID = BoxingCache.valueOf(5021);
    Integer SYSTEM_SETTING_FENVOVEL_LOCALE = BoxingCache.valueOf(5022);
    Integer PREFERENCE_ITEMS_ROUTER = BoxingCache.valueOf(5023);
    Integer SHOULD_EXCHANGE_TOLL_CAR_VALUE = BoxingCache.valueOf(5024);
}
