/*
 * Constants for the moving map: two mode values and boxed Integer keys numbered from 19001. As
 * interface fields, each is implicitly public static final, and implementers also inherit the
 * MvcConstants members.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface MovingMapKeys extends MvcConstants
{
    /**
     * The initialiser is a method call rather than a constant expression, so MODE_NONE (0) and
     * MODE_ACTIVE (1) are set when the interface initialises and cannot serve as switch case
     * labels.
     */
    int MODE_NONE = java.lang.Integer.valueOf(0).intValue();

    int MODE_ACTIVE = java.lang.Integer.valueOf(1).intValue();

    /**
     * The keys are boxed through BoxingCache.valueOf, so each field already holds an Integer
     * object ready to use as a lookup key.
     */
    Integer loadingMessageKey = 	BoxingCache.valueOf(19001);

    Integer noRouteMessageKey =	BoxingCache.valueOf(19002);

    Integer etaLabelKey = 	BoxingCache.valueOf(19003);

    Integer distanceLabelKey = BoxingCache.valueOf(19005);

    Integer headingLabelKey = 	BoxingCache.valueOf(19006);

    Integer speedLabelKey = BoxingCache.valueOf(19007);

    Integer arrivalLabelKey = BoxingCache.valueOf(19008);

    Integer remainingLabelKey = BoxingCache.valueOf(19009);

    Integer nextTurnLabelKey = BoxingCache.valueOf(19010);

    Integer roadNameLabelKey =  	BoxingCache.valueOf(19011);

    Integer cityLabelKey = 	BoxingCache.valueOf(19012);

    Integer streetLabelKey =BoxingCache.valueOf(19013);

    Integer zoomLabelKey =  	BoxingCache.valueOf(19014);

    Integer tollLabelKey = 		BoxingCache.valueOf(19015);

    Integer trafficLabelKey =	BoxingCache.valueOf(19016);

    Integer weatherLabelKey =  	BoxingCache.valueOf(19017);

    Integer fuelLabelKey =  	BoxingCache.valueOf(19018);

    Integer timeZoneLabelKey =  	BoxingCache.valueOf(19019);

    // Context keys shared by the moving map's page, controller and screen, 19020 on.
    Integer navStartedKey = BoxingCache.valueOf(19020);
    /**
     * Values continue one apart from 19021 up to 19034.
     */
    Integer backgroundKey = BoxingCache.valueOf(19021);
    Integer currentPoiKey = BoxingCache.valueOf(19022);
    Integer extendedRouteInfoKey = BoxingCache.valueOf(19023);
    Integer layoutChangedKey = BoxingCache.valueOf(19024);
    Integer mapControllerKey = BoxingCache.valueOf(19025);
    Integer mylocationKey = BoxingCache.valueOf(19026);
    Integer poiHtmlKey = BoxingCache.valueOf(19027);
    Integer poiPendingKey = BoxingCache.valueOf(19028);
    Integer retryableKey = BoxingCache.valueOf(19029);
    Integer URL_KEY = BoxingCache.valueOf(19030);
    Integer alternateEntryKey = BoxingCache.valueOf(19031);
    Integer routeFlagKey = BoxingCache.valueOf(19032);
    Integer settingValueKey = BoxingCache.valueOf(19033);
    Integer skipConfirmKey = BoxingCache.valueOf(19034);
}
