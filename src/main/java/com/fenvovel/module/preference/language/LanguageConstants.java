package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Model keys shared by the language screen, its task and both views.
 */
interface LanguageConstants extends MvcConstants {
	// Holds the locale that was active before the change, so it can be restored
	Integer titleTextId = BoxingCache.valueOf(43001);
}
