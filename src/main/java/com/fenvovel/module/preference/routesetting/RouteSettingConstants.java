/*
 * Declares the boxed value-store keys 41001 to 41007. RouteSettingController reads
 * enabledTogglesId, selectedIndexId and checkedStatesId, and RouteSettingScreen reads
 * routeOptionsId.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface RouteSettingConstants extends MvcConstants {
	public static final Integer settingsTitleId = BoxingCache.valueOf(41001);
	public static final Integer selectedIndexId = BoxingCache.valueOf(41002);
	public static final Integer checkedStatesId = BoxingCache.valueOf(41003);
	public static final Integer valueTypeId = BoxingCache.valueOf(41004);
	public static final Integer enabledTogglesId = BoxingCache.valueOf(41005);
	public static final Integer routeOptionsId = BoxingCache.valueOf(41006);
	public static final Integer routeSettingsId = BoxingCache.valueOf(41007);
}
