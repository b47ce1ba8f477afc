/*
 * Integer keys for values the POI result page keeps in its MVC context, each boxed once through
 * BoxingCache when the interface initialises. The first group holds item and list ids from 10001
 * to 10009, the middle group gives page names to keys inherited from MvcConstants, and the last
 * group holds keys 10010 to 10014.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface PoiResultConstants extends MvcConstants{
	static public final Integer firstItemId = BoxingCache.valueOf(10001);
	static public final Integer secondItemId = BoxingCache.valueOf(10002);	
	static public final Integer thirdItemId = BoxingCache.valueOf(10004);	
	static public final Integer fourthItemId = BoxingCache.valueOf(10003);	
	static public final Integer fifthItemId = BoxingCache.valueOf(10005);	
	static public final Integer sixthItemId = BoxingCache.valueOf(10006);	
	static public final Integer seventhItemId = BoxingCache.valueOf(10007);	
	static public final Integer eighthItemId = BoxingCache.valueOf(10008);
	/**
	 * resultListId and resultListAliasId both box 10009, so either name reaches the same context
	 * entry; SearchResultAdapter sizes its list through resultListId.
	 */
	static public final Integer resultListId = BoxingCache.valueOf(10009);
	static public final Integer resultListAliasId = BoxingCache.valueOf(10009);

	/**
	 * The result page's names for the values PoiResultModel reads and writes.
	 */
	static public final Integer anchorAddressKey = KEY_ANCHOR_ADDRESS;
	static public final Integer selectedIndexKey = KEY_SELECTED_INDEX;
	static public final Integer bannerKey = KEY_SELECTED_PAIR;
	static public final Integer resetScrollKey = KEY_RESET_FLAG;
	static public final Integer sortOrderKey = KEY_SORT_TYPE;
	static public final Integer searchModeKey = KEY_SELECTED_SORT_TYPE;
	static public final Integer pageIndexKey = KEY_PAGE_INDEX;
	static public final Integer searchContextKey = KEY_SEARCH_CONTEXT;
	static public final Integer suggestionListKey = KEY_EXTRA_RESULTS;
	static public final Integer statusMessageKey = KEY_RESULT_TITLE;
	static public final Integer inputTextKey = KEY_QUERY;
	/** Values only the result page itself writes and reads. */
	static public final Integer resultKindKey = BoxingCache.valueOf(10010);
	static public final Integer actionTypeKey = BoxingCache.valueOf(10011);
	static public final Integer showKeyboardKey = BoxingCache.valueOf(10012);
	static public final Integer showRetryKey = BoxingCache.valueOf(10013);
	static public final Integer wideSearchBarKey = BoxingCache.valueOf(10014);
	
}
