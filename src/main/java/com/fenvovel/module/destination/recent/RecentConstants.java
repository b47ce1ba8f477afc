/*
 * Keys 14001 to 14005, boxed once through BoxingCache, name the values this module keeps in the
 * MVC store. SELECTED_ADDRESS and TARGET_ADDRESS alias shared MvcConstants keys.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface RecentConstants extends MvcConstants
{
   static final Integer
      FILTER_TEXT        = BoxingCache.valueOf(14001),
      ADDRESS_LIST       = BoxingCache.valueOf(14002),
      SCROLL_POSITION    = BoxingCache.valueOf(14003),
      PHONE_CALL_ACTION  = BoxingCache.valueOf(14004),
      SYNC_IN_PROGRESS   = BoxingCache.valueOf(14005);

	// Keys of values the module's screens and controller share.
	Integer SELECTED_ADDRESS = mvcId12;
	Integer TARGET_ADDRESS = KEY_EDIT_ADDRESS;
}
