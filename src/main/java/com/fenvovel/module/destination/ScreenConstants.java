package com.fenvovel.module.destination;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Keys of the values this module keeps in its model.
 */
interface ScreenConstants extends MvcConstants {

    /**
     * All keys index the same context, so each value must differ from every other key.
     */
    Integer KEY_4001 = BoxingCache.valueOf(4001);
    Integer KEY_4002 = BoxingCache.valueOf(4002);
    Integer KEY_SEARCH_BOX_STATE = initSearchBoxStateKey();

    /* the first value is requested but not kept */
    static Integer initSearchBoxStateKey() {
        BoxingCache.valueOf(4003);
        return BoxingCache.valueOf(4004);
    }

    Integer KEY_4005 = BoxingCache.valueOf(4005);
    Integer KEY_4006 = BoxingCache.valueOf(4006);
    Integer KEY_4007 = BoxingCache.valueOf(4007);
    Integer KEY_4008 = BoxingCache.valueOf(4008);
    Integer KEY_4009 = BoxingCache.valueOf(4009);
    Integer KEY_4010 = BoxingCache.valueOf(4010);
    Integer KEY_4011 = BoxingCache.valueOf(4011);
    Integer KEY_4012 = BoxingCache.valueOf(4012);
    Integer KEY_4014 = initKey4014();

    /* the first value is requested but not kept */
    static Integer initKey4014() {
        BoxingCache.valueOf(4013);
        return BoxingCache.valueOf(4014);
    }

    Integer KEY_4015 = BoxingCache.valueOf(4015);
    Integer KEY_4017 = initKey4017();

    /* the first value is requested but not kept */
    static Integer initKey4017() {
        BoxingCache.valueOf(4016);
        return BoxingCache.valueOf(4017);
    }

    Integer KEY_4020 = initKey4020();

    /* the first values are requested but not kept */
    static Integer initKey4020() {
        BoxingCache.valueOf(4018);
        BoxingCache.valueOf(4019);
        return BoxingCache.valueOf(4020);
    }

    Integer KEY_4021 = BoxingCache.valueOf(4021);
    Integer KEY_4022 = BoxingCache.valueOf(4022);
    Integer KEY_ADDRESS_PANEL = BoxingCache.valueOf(4023);
    Integer KEY_4025 = initKey4025();

    /* the first value is requested but not kept */
    static Integer initKey4025() {
        BoxingCache.valueOf(4024);
        return BoxingCache.valueOf(4025);
    }

    Integer KEY_4026 = BoxingCache.valueOf(4026);
    Integer KEY_4027 = BoxingCache.valueOf(4027);
    Integer KEY_4028 = BoxingCache.valueOf(4028);
    Integer KEY_4029 = BoxingCache.valueOf(4029);
    Integer KEY_4030 = BoxingCache.valueOf(4030);
    Integer KEY_4031 = BoxingCache.valueOf(4031);
    Integer KEY_4033 = initKey4033();

    /* the first value is requested but not kept */
    static Integer initKey4033() {
        BoxingCache.valueOf(4032);
        return BoxingCache.valueOf(4033);
    }

    Integer KEY_4034 = BoxingCache.valueOf(4034);
    Integer KEY_4035 = BoxingCache.valueOf(4035);
    Integer KEY_4036 = BoxingCache.valueOf(4036);
    Integer KEY_4037 = BoxingCache.valueOf(4037);
    Integer KEY_4038 = BoxingCache.valueOf(4038);
    Integer KEY_4039 = BoxingCache.valueOf(4039);

	// Keys of values the module's screens and controller share.
	Integer markerEnabledKey = KEY_MAP_ENABLED;
	Integer markerOverlayKey = BoxingCache.valueOf(91001);
	Integer homeItemKey = BoxingCache.valueOf(91002);
	Integer workItemKey = BoxingCache.valueOf(91003);
	Integer noticeImageKey = BoxingCache.valueOf(91004);
	Integer noticeTextKey = BoxingCache.valueOf(91005);
	Integer startIconKey = KEY_MAP_IMAGE;
	Integer endIconKey = KEY_TRAFFIC_IMAGE;
	Integer listModeKey = BoxingCache.valueOf(91008);
	// the ETAs as EtaPage stores them from the GET_ETA answer (static ETA, dynamic ETA, nearby)
	Integer homeEtaKey = KEY_HOME_X;
	Integer homeEtaExtraKey = KEY_HOME_Y;
	Integer homeEtaPendingKey = KEY_HOME_NEAR;
	Integer workEtaKey = KEY_WORK_X;
	Integer workEtaExtraKey = KEY_WORK_Y;
	Integer workEtaPendingKey = KEY_WORK_NEAR;
	Integer searchFieldKey = BoxingCache.valueOf(91015);
	Integer landscapeRowKey = BoxingCache.valueOf(91016);
	Integer portraitRowKey = BoxingCache.valueOf(91017);
	Integer extraItemKey = BoxingCache.valueOf(91018);
	Integer listTypeKey = BoxingCache.valueOf(91019);
	Integer refreshKey = BoxingCache.valueOf(91020);
	Integer orientationKey = BoxingCache.valueOf(91021);
	Integer webPanelKey = BoxingCache.valueOf(91022);
	Integer heightKey = BoxingCache.valueOf(91024);
	Integer itemKey = BoxingCache.valueOf(91025);
	Integer autoLaunchKey = BoxingCache.valueOf(91026);
	Integer targetKey = BoxingCache.valueOf(91027);
	Integer HEIGHT_KEY = searchFieldKey;
	Integer addressListKey = BoxingCache.valueOf(91029);
}
