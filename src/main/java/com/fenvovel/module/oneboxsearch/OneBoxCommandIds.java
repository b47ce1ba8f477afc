/*
 * Holds the boxed Integer keys the one-box search screen uses for commands and for values passed
 * between screens. They are drawn from BoxingCache and from the MVC constants the interface
 * extends.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface OneBoxCommandIds extends MvcConstants {
	/**
	 * Each value is an Integer object from BoxingCache.valueOf, so equals is the way to compare
	 * values.
	 */
	Integer commandId32001 = BoxingCache.valueOf(32001);
	Integer commandId32002 = BoxingCache.valueOf(32002);
	Integer commandId32003 = BoxingCache.valueOf(32003);
	Integer commandId32004 = BoxingCache.valueOf(32004);
	Integer commandId32005 = BoxingCache.valueOf(32005);
	Integer commandId32006 = BoxingCache.valueOf(32006);
	Integer commandId32007 = BoxingCache.valueOf(32007);
	Integer commandId32008 = BoxingCache.valueOf(32008);
	Integer commandId32009 = BoxingCache.valueOf(32009);
	Integer commandId32010 = BoxingCache.valueOf(32010);
	Integer commandId32011 = BoxingCache.valueOf(32011);
	Integer commandId32012 = BoxingCache.valueOf(32012);
	Integer commandId32013 = BoxingCache.valueOf(32013);
	Integer commandId32014 = BoxingCache.valueOf(32014);
	/**
	 * Filled by the static helper below; a static method inside an interface needs Java 8 or
	 * later.
	 */
	Integer commandId32016 = createCommandId32016();

	/**
	 * Keys the search screen shares with ModuleFacade's openers and OneBoxSearchController, under
	 * the screen's own names.
	 */
	Integer search_Text = mvcId22;
	Integer MAP_SEARCH_STR = mvcId23;
	Integer map_lastSearchResult = mvcId24;
	Integer SELECTED_PLACE = mvcId25;
	Integer SEARCH_TYPE = mvcId19;
	Integer SEARCH_MODE = mvcId15;
	Integer IS_INPUT = mvcId16;
	Integer searchHome = mvcId55;
	/**
	 * FAVORITES_SEARCH and FROM_FAVORITES are both mvcId81, so they cannot hold different values.
	 */
	Integer FAVORITES_SEARCH = mvcId81;
	Integer FROM_FAVORITES = mvcId81;
	Integer MAP_OBJ_PSRS = mvcId52;
	Integer errorMsgDetail = mvcId31;
	/**
	 * QUERY_LIST and SEARCHQUERIES are the same key, so a value stored under either one is read
	 * back under both.
	 */
	Integer QUERY_LIST = commandId32003;
	Integer SEARCHQUERIES = commandId32003;
	/**
	 * ADDRESS_LIST, LAST_SCROLL_POS and HOME_ADDRESS_TYPE reuse commandId32009, commandId32010 and
	 * commandId32013 as keys.
	 */
	Integer ADDRESS_LIST = commandId32009;
	Integer LAST_SCROLL_POS = commandId32010;
	Integer HOME_ADDRESS_TYPE = commandId32013;
	// Values only the screen itself writes and reads.
	Integer REQUEST_ID = BoxingCache.valueOf(32017);
	Integer ADDRESS_PANEL = BoxingCache.valueOf(32018);
	Integer SELECTED_ITEM_TYPE = BoxingCache.valueOf(32019);
	Integer SELECTED_ADDRESS = BoxingCache.valueOf(32020);
	Integer LAST_SELECTION = BoxingCache.valueOf(32021);
	Integer SEARCH_REQUESTED = BoxingCache.valueOf(32022);
	Integer MAP_PI_CID = BoxingCache.valueOf(32023);
	/** The address tab's two lines, which the controller hands to the address validator. */
	Integer HOME_ADDRESS_TEXT = KEY_STREET_NUMBER;
	Integer WORK_ADDRESS = KEY_STREET_NAME;
	Integer commandIdFromRouteDetail = BoxingCache.valueOf(32026);
	Integer adapter = BoxingCache.valueOf(32027);
	Integer RecentSearchHeader = BoxingCache.valueOf(32028);

	// 32015 is boxed and dropped; the field holds 32016.
	static Integer createCommandId32016() {
		BoxingCache.valueOf(32015);
		return BoxingCache.valueOf(32016);
	}
}
