/*
 * Integer keys under which NetworkSettingController stores the results of checkState and the
 * deploy flag, boxed through BoxingCache. The interface extends MvcConstants, so implementers also
 * see the mvcId constants.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public abstract interface NetworkSettingKeys extends MvcConstants
{
  /**
   * Built by a static interface method that runs during interface initialization.
   */
  public static final Integer wifiEnabledKey = initWifiEnabledKey();

  // Boxes 50001 as well; only 50002 is kept as a key
  static Integer initWifiEnabledKey()
  {
    BoxingCache.valueOf(50001);
    return BoxingCache.valueOf(50002);
  }

  public static final Integer cellularEnabledKey = BoxingCache.valueOf(50003);
  public static final Integer dataEnabledKey = BoxingCache.valueOf(50004);
  public static final Integer deployEnabledKey = BoxingCache.valueOf(50005);
}
