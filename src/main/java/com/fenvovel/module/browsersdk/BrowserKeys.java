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
}
