package com.fenvovel.module.browsersdk;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Value-store keys of the browser module, each boxed once through BoxingCache.
 */
public interface BrowserKeys extends MvcConstants
{
  static final Integer sourceKey = BoxingCache.valueOf(25001);// String type
  static final Integer contentKey = BoxingCache.valueOf(25002);
  static final Integer titleKey = BoxingCache.valueOf(25003);// String type
  static final Integer reloadKey = BoxingCache.valueOf(25004);
  /**
   * Written by ProvinceCallback and passed to the login hint.
   */
  static final Integer provinceKey = BoxingCache.valueOf(25005);
  /**
   * Consumed by BrowserWebLayout on a timer-panel event to force one reload.
   */
  static final Integer flagKey = BoxingCache.valueOf(25006);
  static final Integer authFlagKey = BoxingCache.valueOf(25007);
  static final Integer searchAddressKey = BoxingCache.valueOf(25008);
  static final Integer stopKey = BoxingCache.valueOf(25009);
  static final Integer forceReloadKey = BoxingCache.valueOf(25010);
  static final Integer mvcEnterMyPlace = BoxingCache.valueOf(25011);
  /**
   * The map caption and the route choices the page hands to the map and route modules. The web
   * services store neither, so the map opens without a caption and the route with no choices.
   */
  static final Integer captionKey = BoxingCache.valueOf(25012);
  static final Integer routeVectorKey = BoxingCache.valueOf(25013);
  /**
   * Upsell page keys. offerCodeKey adds an offer code to the page URL; firstLoginKey makes closing
   * the upsell exit the app; launchParamKey is handed on to the module the upsell opens. The
   * openers store none of them, so they read as empty or false.
   */
  static final Integer offerCodeKey = BoxingCache.valueOf(25014);
  static final Integer firstLoginKey = BoxingCache.valueOf(25015);
  static final Integer launchParamKey = BoxingCache.valueOf(25016);
}
