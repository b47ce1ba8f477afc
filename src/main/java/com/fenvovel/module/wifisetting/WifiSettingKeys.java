/*
 * Integer keys shared by the Wi-Fi controller, module and screen for values in the module's value
 * store, all boxed through BoxingCache within 54001–54010.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface WifiSettingKeys extends MvcConstants {
	/**
	 * Set through networkListKey, which boxes 54001 first and returns 54002.
	 */
	public static final Integer networkListId = networkListKey();

	// key 54001 is created but not kept
	static Integer networkListKey() {
		BoxingCache.valueOf(54001);
		return BoxingCache.valueOf(54002);
	}

	public static final Integer ssidId = BoxingCache.valueOf(54003);

	public static final Integer passwordId = BoxingCache.valueOf(54004);

	public static final Integer messageEventId = BoxingCache.valueOf(54005);

	public static final Integer selectedIndexId = BoxingCache.valueOf(54006);

	public static final Integer progressId = BoxingCache.valueOf(54007);

	public static final Integer selectedNetworkId = BoxingCache.valueOf(54008);
	/** Whether the last connect succeeded; the network settings page reads it. */
	public static final Integer connectedKey = BoxingCache.valueOf(54010);

	/**
	 * Always true; its initialiser boxes 54009.
	 */
	public static final boolean flag = createLastKey();

	static boolean createLastKey() {
		BoxingCache.valueOf(54009);
		return true;
	}
}
