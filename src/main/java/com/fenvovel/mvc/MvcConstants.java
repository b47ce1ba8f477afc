/*
 * Defines the Integer ids this MVC code passes around: state ids from mvcId10 to mvcId110, model
 * keys from 200 up under which values go into a ValueStore, and eventMappingTable, a table of int
 * rows. Fields are built by BoxingCache.valueOf in textual order, some through small init methods
 * that call it twice and keep only the second result. Many keys copy an mvcId or another key, and
 * since ValueStore keys a Hashtable, two names with the same number read and write one entry.
 * ViewController implements this interface, so controllers use these names without qualification.
 */
package com.fenvovel.mvc;

import com.fenvovel.util.BoxingCache;

/**
 *<pre>
 *
 * Boxed state ids and the event mapping table.
 *
 *</pre>
 */
public interface MvcConstants {
	
	/**
	 * Being Integer objects returned by a method, these ids are not compile-time constants: they
	 * cannot be switch case labels, and == between two Integer references compares identity rather
	 * than value, so compare with equals or intValue. The first id, 10, matches the State Common
	 * Base Id that MvcManager logs.
	 */
	public static final Integer mvcId10=BoxingCache.valueOf(10);
	/**
	 * mvcId11 is also KEY_DSR_MODE, KEY_ORIGIN_MODULE, KEY_SEARCH_FROM and searchTypeKey, so those
	 * four keys share one ValueStore entry.
	 */
	public static final Integer mvcId11=BoxingCache.valueOf(11);
	public static final Integer mvcId12=BoxingCache.valueOf(12);
	/**
	 * No mvcId13 is declared; the run goes from 12 to 14, and 13 is not passed to valueOf anywhere
	 * in this interface.
	 */
	public static final Integer mvcId14=BoxingCache.valueOf(14);
	public static final Integer mvcId15=BoxingCache.valueOf(15);
	public static final Integer mvcId16=BoxingCache.valueOf(16);
	/**
	 * Interface fields initialize in textual order, so this runs after mvcId16 and before mvcId19.
	 */
	public static final Integer mvcId18=initState18();

	/**
	 * The valueOf(17) result is dropped and no field holds 17; only the second call's value
	 * becomes mvcId18, which KEY_SELECTED_INDEX later copies.
	 */
	static Integer initState18() {
		BoxingCache.valueOf(17);

		return BoxingCache.valueOf(18);
	}

	public static final Integer mvcId19=BoxingCache.valueOf(19);
	public static final Integer mvcId20=BoxingCache.valueOf(20);
	public static final Integer mvcId21=BoxingCache.valueOf(21);
	public static final Integer mvcId22=BoxingCache.valueOf(22);
	/**
	 * mvcId23 is the shared number of KEY_CATEGORY_NAME, KEY_KEYWORD, KEY_SEARCH_STRING,
	 * KEY_SEARCH_TEXT, mainTypeKey and, through KEY_CATEGORY_NAME, KEY_SEARCH_LABEL, so a value
	 * put under any of them is read back under all the others.
	 */
	public static final Integer mvcId23=BoxingCache.valueOf(23);
	public static final Integer mvcId24=BoxingCache.valueOf(24);
	public static final Integer mvcId25=BoxingCache.valueOf(25);
	
	public static final Integer mvcId26=BoxingCache.valueOf(26);	
	public static final Integer mvcId27=BoxingCache.valueOf(27);	
	public static final Integer mvcId28=BoxingCache.valueOf(28);	
	
	/**
	 * Numbers 29 and 30 get no field: 29 reaches valueOf only inside initState31, and 30 does not
	 * appear. The field is assigned between mvcId28 and mvcId32, following textual order.
	 */
	public static final Integer mvcId31=initState31();

	/**
	 * The result of valueOf(29) is discarded; mvcId31 holds valueOf(31).
	 */
	static Integer initState31() {
		BoxingCache.valueOf(29);

		return BoxingCache.valueOf(31);
	}

	public static final Integer mvcId32=BoxingCache.valueOf(32);
	public static final Integer mvcId33=BoxingCache.valueOf(33);
	public static final Integer mvcId34=BoxingCache.valueOf(34);
    
    public static final Integer mvcId35=BoxingCache.valueOf(35);
    
    public static final Integer mvcId36=BoxingCache.valueOf(36);
        
    public static final Integer mvcId37=BoxingCache.valueOf(37);

	/**
	 * There is no mvcId38; 38 reaches valueOf only inside initState39.
	 */
	public static final Integer mvcId39 = initState39();

	/**
	 * The result of valueOf(38) is discarded; mvcId39 holds valueOf(39).
	 */
	static Integer initState39() {
		BoxingCache.valueOf(38);

		return BoxingCache.valueOf(39);
	}

	public static final Integer mvcId40 = BoxingCache
			.valueOf(40);
	public static final Integer mvcId41 = BoxingCache
			.valueOf(41);
	
	public static final Integer mvcId42 = BoxingCache
			.valueOf(42);
	
	
	public static final Integer mvcId43 = BoxingCache
			.valueOf(43);

	public static final Integer mvcId44 = BoxingCache
			.valueOf(44);

    public static final Integer mvcId45 = BoxingCache
            .valueOf(45);
    
	public static final Integer mvcId46 = BoxingCache
			.valueOf(46);

	public static final Integer mvcId47 = BoxingCache
			.valueOf(47);
	
	public static final Integer mvcId48 = BoxingCache
			.valueOf(48);
	
	public static final Integer mvcId49 = BoxingCache
	.valueOf(49);
	

	/**
	 * No mvcId50 is declared; the run goes from 49 to 51.
	 */
	public static final Integer mvcId51 = BoxingCache
	.valueOf(51);
	
	/**
	 * mvcId52 backs KEY_POI_LIST, KEY_POI_RESULT, KEY_POI_RESULTS, KEY_POI_RESULT_SET,
	 * poiResultKey and poiResultSetId, so all of these are one ValueStore entry and a write under
	 * any of them replaces the value read under the rest.
	 */
	public static final Integer mvcId52 = BoxingCache
	.valueOf(52);
	
	public static final Integer mvcId53 = BoxingCache
	.valueOf(53);
	/**
	 * Because mvcId53b and mvcId53 hold equal numbers, equals between them is true and a
	 * ValueStore entry put under one is read back under the other.
	 */
	public static final Integer mvcId53b = initState53b();

	/**
	 * Returns valueOf(53), so mvcId53b holds the same number as mvcId53, not 54.
	 */
	static Integer initState53b() {
		// valueOf(54) runs here, before mvcId54 is declared, and its result is dropped; mvcId54
		// below makes its own valueOf(54) call.
		BoxingCache.valueOf(54);

		return BoxingCache.valueOf(53);
	}


	public static final Integer mvcId54 = BoxingCache
    .valueOf(54);
	
	public static final Integer mvcId55 = BoxingCache
    .valueOf(55);
	
	public static final Integer mvcId56 = BoxingCache
    .valueOf(56);
	
	public static final Integer mvcId57 = BoxingCache
    .valueOf(57);
	
	public static final Integer mvcId58 = BoxingCache
    .valueOf(58);
	
	public static final Integer mvcId59 = BoxingCache
    .valueOf(59);
	
	public static final Integer mvcId60 = BoxingCache
    .valueOf(60);
	
	public static final Integer mvcId61 = BoxingCache
    .valueOf(61);
	
	public static final Integer mvcId62 = BoxingCache
    .valueOf(62);
	
	public static final Integer mvcId63 = BoxingCache
    .valueOf(63);
	
	public static final Integer mvcId64 = BoxingCache
    .valueOf(64);
	
	public static final Integer mvcId65 = BoxingCache
    .valueOf(65);
	
	public static final Integer mvcId66 = BoxingCache
    .valueOf(66);
	
	public static final Integer mvcId67 = BoxingCache
    .valueOf(67);
	
	public static final Integer mvcId68 = BoxingCache
    .valueOf(68);
	
	public static final Integer mvcId69 = BoxingCache
    .valueOf(69);
	
	public static final Integer mvcId70 = BoxingCache
    .valueOf(70);	
	
	public static final Integer mvcId71 = BoxingCache
    .valueOf(71);	
	
	public static final Integer mvcId72 = BoxingCache
    .valueOf(72);	
	
	public static final Integer mvcId73 = BoxingCache
    .valueOf(73);	
	
	public static final Integer mvcId74 = BoxingCache
    .valueOf(74);	
	
	public static final Integer mvcId75 = BoxingCache
    .valueOf(75);	
	
	public static final Integer mvcId76 = BoxingCache
    .valueOf(76);	
	
	public static final Integer mvcId77 = BoxingCache
    .valueOf(77);	
	
	public static final Integer mvcId78 = BoxingCache
    .valueOf(78);		
	
	public static final Integer mvcId79 = BoxingCache
    .valueOf(79);	
	
	public static final Integer mvcId80 = BoxingCache
    .valueOf(80);	
	
	public static final Integer mvcId81 = BoxingCache
    .valueOf(81);	
	
	public static final Integer mvcId82 = BoxingCache
    .valueOf(82);
	public static final Integer mvcId83 = BoxingCache
    .valueOf(83);
	public static final Integer mvcId84 = BoxingCache
    .valueOf(84);
	public static final Integer mvcId85 = BoxingCache
    .valueOf(85);
	
	/**
	 * There is no mvcId86; 86 reaches valueOf only inside initState87.
	 */
	public static final Integer mvcId87 = initState87();
	
	/**
	 * The result of valueOf(86) is discarded; mvcId87 holds valueOf(87).
	 */
	static Integer initState87() {
		BoxingCache.valueOf(86);
		
		return BoxingCache.valueOf(87);
	}
	
	public static final Integer mvcId88 = BoxingCache.valueOf(88);
	public static final Integer mvcId89 = BoxingCache.valueOf(89);
	public static final Integer mvcId90 = BoxingCache.valueOf(90);
	public static final Integer mvcId91 = BoxingCache.valueOf(91);
	public static final Integer mvcId92 = BoxingCache.valueOf(92);
	public static final Integer mvcId93 = BoxingCache.valueOf(93);
	public static final Integer mvcId94 = BoxingCache.valueOf(94);
	public static final Integer mvcId95 = BoxingCache.valueOf(95);
	public static final Integer mvcId96 = BoxingCache.valueOf(96);
	public static final Integer mvcId97 = BoxingCache.valueOf(97);
	public static final Integer mvcId98 = BoxingCache.valueOf(98);
	public static final Integer mvcId99 = BoxingCache.valueOf(99);
	public static final Integer mvcId100 = BoxingCache.valueOf(100);
	public static final Integer mvcId101 = BoxingCache.valueOf(101);
	public static final Integer mvcId102 = BoxingCache.valueOf(102);
	public static final Integer mvcId103 = BoxingCache.valueOf(103);
	public static final Integer mvcId104 = BoxingCache.valueOf(104);
	public static final Integer mvcId105 = BoxingCache.valueOf(105);
    /**
     * The run jumps from 105 to 110; no fields are declared for 106 to 109.
     */
    public static final Integer mvcId110 = BoxingCache.valueOf(110);

	
	/**
	 * Model keys that modules share; each names its own id from 200 up.
	 */
	public static final Integer AVOID_ADDRESS = BoxingCache.valueOf(200);
	/**
	 * 201 is skipped. In the key block, each key that calls valueOf itself gets a number from 200
	 * to 458, and only 255 is used twice (KEY_ALERT_MESSAGE and KEY_ERROR_MESSAGE); each remaining
	 * key copies an mvcId field or an earlier key and so shares that number.
	 */
	public static final Integer BUS_INFO_KEY = BoxingCache.valueOf(202);
	public static final Integer CURRENT_LOCATION = BoxingCache.valueOf(203);
	public static final Integer DEFAULT_LANGUAGE_CODE = BoxingCache.valueOf(204);
	public static final Integer DESTINATION_KEY = BoxingCache.valueOf(205);
	public static final Integer EDIT_LOCK = BoxingCache.valueOf(206);
	public static final Integer ENTRY_POINT = BoxingCache.valueOf(207);
	public static final Integer ERROR_MESSAGE = BoxingCache.valueOf(208);
	public static final Integer KEY_ACTIVE = BoxingCache.valueOf(209);
	public static final Integer KEY_ADDRESS = BoxingCache.valueOf(210);
	/**
	 * AddressKey, KEY_INPUT_ADDRESS and addressKey copy KEY_ADDRESS, so all four are 210 and one
	 * ValueStore entry. Each alias sits below the field it copies because an initializer cannot
	 * name a later field by its simple name; moving one above would not compile.
	 */
	public static final Integer AddressKey = KEY_ADDRESS;
	public static final Integer KEY_ADDRESS_BOOK_FLAG = BoxingCache.valueOf(211);
	public static final Integer KEY_ADDRESS_LINE = BoxingCache.valueOf(212);
	public static final Integer KEY_ADDRESS_LINE1 = BoxingCache.valueOf(213);
	public static final Integer KEY_ADDRESS_LINE2 = BoxingCache.valueOf(214);
	public static final Integer KEY_ADDRESS_LIST = BoxingCache.valueOf(215);
	public static final Integer KEY_ADDRESS_TYPE = BoxingCache.valueOf(216);
	public static final Integer KEY_ADDRESS_WP1 = BoxingCache.valueOf(217);
	public static final Integer KEY_ADDRESS_WP2 = BoxingCache.valueOf(218);
	/** The alert dialog's text (2001002), as KEY_ERROR_MESSAGE. */
	public static final Integer KEY_ALERT_MESSAGE = BoxingCache.valueOf(255);
	public static final Integer KEY_ALIPAY_PARAMS = BoxingCache.valueOf(220);
	public static final Integer KEY_ALONG_ROUTE = BoxingCache.valueOf(221);
	/**
	 * This key is 15, below the 200 range, and KEY_TAB_INDEX copies the same mvcId15, so the two
	 * overwrite each other in one ValueStore: putInt(KEY_TAB_INDEX, 2) followed by
	 * getInt(KEY_ALONG_ROUTE_TYPE) returns 2.
	 */
	public static final Integer KEY_ALONG_ROUTE_TYPE = mvcId15;
	/**
	 * KEY_ANCHOR_ADDRESS is 24 through mvcId24, and KEY_SEARCH_ADDRESS copies it, so the two name
	 * one entry.
	 */
	public static final Integer KEY_ANCHOR_ADDRESS = mvcId24;
	public static final Integer KEY_ASK_AGAIN = BoxingCache.valueOf(224);
	public static final Integer KEY_ASYNC_MAP_RESUME = BoxingCache.valueOf(225);
	public static final Integer KEY_AUDIO_PROMPTS = BoxingCache.valueOf(226);
	public static final Integer KEY_CALLER_TYPE = BoxingCache.valueOf(227);
	public static final Integer KEY_CALL_IN = BoxingCache.valueOf(228);
	public static final Integer KEY_CANDIDATE_ADDRESSES = BoxingCache.valueOf(229);
	public static final Integer KEY_CANDIDATE_LOCATIONS = BoxingCache.valueOf(230);
	public static final Integer KEY_CANDIDATE_PROMPTS = BoxingCache.valueOf(231);
	public static final Integer KEY_CATALOGS = BoxingCache.valueOf(232);
	public static final Integer KEY_CATEGORY = BoxingCache.valueOf(233);
	public static final Integer KEY_CATEGORY_ID = BoxingCache.valueOf(234);
	// The searched category's name; the result list takes it as its word (ModuleFacade.openPoiResult's poiQuery).
	public static final Integer KEY_CATEGORY_NAME = mvcId23;
	public static final Integer KEY_CENTER_X = BoxingCache.valueOf(236);
	public static final Integer KEY_CENTER_Y = BoxingCache.valueOf(237);
	public static final Integer KEY_CHECKED_CATALOGS = BoxingCache.valueOf(238);
	public static final Integer KEY_CITY = BoxingCache.valueOf(239);
	public static final Integer KEY_CITY_LIST = BoxingCache.valueOf(240);
	public static final Integer KEY_COUNTDOWN_RESET = BoxingCache.valueOf(241);
	public static final Integer KEY_CURRENT_CITY = BoxingCache.valueOf(242);
	public static final Integer KEY_DEFAULT_CITY = BoxingCache.valueOf(243);
	public static final Integer KEY_DESTINATION_ADDRESS = BoxingCache.valueOf(244);
	/**
	 * KEY_DEST_ADDRESS is 25 while KEY_DESTINATION_ADDRESS just above is 244, so a value stored
	 * under one is not seen under the other.
	 */
	public static final Integer KEY_DEST_ADDRESS = mvcId25;
	public static final Integer KEY_DISPLAY_MODE = BoxingCache.valueOf(246);
	public static final Integer KEY_DISPLAY_TEXT = BoxingCache.valueOf(247);
	public static final Integer KEY_DSR_MODE = mvcId11;
	public static final Integer KEY_EDIT_ADDRESS = BoxingCache.valueOf(251);
	public static final Integer KEY_EDIT_NAME = BoxingCache.valueOf(252);
	public static final Integer KEY_END_ADDRESS = BoxingCache.valueOf(253);
	public static final Integer KEY_ENTRY_TYPE = BoxingCache.valueOf(254);
	/**
	 * This repeats 255, already used by KEY_ALERT_MESSAGE, so the two are one entry;
	 * KEY_NETWORK_ERROR_MESSAGE and errorMessage copy this field and join it, while
	 * errorMessageKey (429) is separate. For example, after putValue(KEY_ALERT_MESSAGE, text),
	 * getString(errorMessage) returns that text.
	 */
	public static final Integer KEY_ERROR_MESSAGE = BoxingCache.valueOf(255);
	public static final Integer KEY_EXTERNAL_LAUNCH = BoxingCache.valueOf(256);
	public static final Integer KEY_EXTRA_DATA = BoxingCache.valueOf(257);
	public static final Integer KEY_EXTRA_RESULTS = BoxingCache.valueOf(258);
	public static final Integer KEY_FALLBACK_ADDRESS = BoxingCache.valueOf(259);
	public static final Integer KEY_FIXED_WAYPOINT_INDEX = BoxingCache.valueOf(260);
	public static final Integer KEY_FORCE_FLUSH = BoxingCache.valueOf(261);
	public static final Integer KEY_FORCE_NEW_RESULT = BoxingCache.valueOf(262);
	public static final Integer KEY_FROM_ADDRESS = BoxingCache.valueOf(263);
	public static final Integer KEY_FROM_DETAIL = BoxingCache.valueOf(264);
	// The map's type, under the key ModuleFacade.openMapPoi and openMapObject store the request id with.
	public static final Integer KEY_FROM_TYPE = mvcId48;
	public static final Integer KEY_FROM_VALIDATION = BoxingCache.valueOf(266);
	public static final Integer KEY_HAS_HOME = BoxingCache.valueOf(267);
	public static final Integer KEY_HAS_WORK = BoxingCache.valueOf(268);
	public static final Integer KEY_HIDE_MENU = BoxingCache.valueOf(269);
	public static final Integer KEY_HOME_NEAR = BoxingCache.valueOf(270);
	public static final Integer KEY_HOME_X = BoxingCache.valueOf(271);
	public static final Integer KEY_HOME_Y = BoxingCache.valueOf(272);
	public static final Integer KEY_IMAGE_LOADER = BoxingCache.valueOf(273);
	public static final Integer KEY_INDIRECT_DRIVE = BoxingCache.valueOf(274);
	// the stop that stops selection hands back (StopsSelectionController: addressKey)
	public static final Integer KEY_INPUT_ADDRESS = KEY_ADDRESS;
	public static final Integer KEY_INPUT_TEXT = BoxingCache.valueOf(276);
	public static final Integer KEY_INTERSECTION = BoxingCache.valueOf(277);
	public static final Integer KEY_INTERSECTION_MODE = BoxingCache.valueOf(278);
	public static final Integer KEY_IS_ADDING = BoxingCache.valueOf(279);
	public static final Integer KEY_IS_COMPUTED_ROUTE = BoxingCache.valueOf(280);
	public static final Integer KEY_IS_DESTINATION = BoxingCache.valueOf(281);
	public static final Integer KEY_IS_MANUAL = BoxingCache.valueOf(282);
	public static final Integer KEY_IS_NAVIGATING = BoxingCache.valueOf(283);
	public static final Integer KEY_IS_RESULT_UPDATED = BoxingCache.valueOf(284);
	public static final Integer KEY_IS_START = BoxingCache.valueOf(285);
	// The searched word, under the key ModuleFacade.openPoiResult and openMapPoi store it with.
	public static final Integer KEY_KEYWORD = mvcId23;
	public static final Integer KEY_LAST_LOCATION = BoxingCache.valueOf(288);
	/**
	 * KEY_LEVEL (290), KEY_SEARCH_LEVEL (357) and KEY_SELECTED_LEVEL (371) are three separate
	 * entries.
	 */
	public static final Integer KEY_LEVEL = BoxingCache.valueOf(290);
	public static final Integer KEY_LIMIT = BoxingCache.valueOf(291);
	public static final Integer KEY_LIST_INDEX = BoxingCache.valueOf(292);
	public static final Integer KEY_LOADING = BoxingCache.valueOf(293);
	public static final Integer KEY_LOAD_ITEMS = BoxingCache.valueOf(294);
	public static final Integer KEY_LOCATION = BoxingCache.valueOf(295);
	public static final Integer KEY_MANUAL_LOCATION = BoxingCache.valueOf(296);
	public static final Integer KEY_MAP_ENABLED = BoxingCache.valueOf(297);
	public static final Integer KEY_MAP_IMAGE = BoxingCache.valueOf(298);
	// The map's type, as KEY_FROM_TYPE.
	public static final Integer KEY_MAP_MODE = mvcId48;
	public static final Integer KEY_MAP_SEARCH = BoxingCache.valueOf(300);
	public static final Integer KEY_MESSAGE_TEXT = BoxingCache.valueOf(302);
	public static final Integer KEY_NAME = BoxingCache.valueOf(303);
	public static final Integer KEY_NAV_MODE = BoxingCache.valueOf(304);
	/**
	 * Sits between KEY_ERROR_MESSAGE, which it copies, and errorMessage, which copies it; that
	 * textual order is what lets both initializers compile.
	 */
	public static final Integer KEY_NETWORK_ERROR_MESSAGE = KEY_ERROR_MESSAGE;
	public static final Integer KEY_NEW_SEARCH_FLAG = BoxingCache.valueOf(306);
	public static final Integer KEY_ONEBOX_OPTION = BoxingCache.valueOf(307);
	public static final Integer KEY_ONEBOX_TYPE = BoxingCache.valueOf(308);
	/**
	 * KEY_ORIGIN_ADDRESS (311), ORIGIN_KEY (412) and originKey (436) are three distinct entries,
	 * and KEY_ORIGIN_MODULE below is 11.
	 */
	public static final Integer KEY_ORIGIN_ADDRESS = BoxingCache.valueOf(311);
	public static final Integer KEY_ORIGIN_MODULE = mvcId11;
	public static final Integer KEY_PAGE_INDEX = BoxingCache.valueOf(313);
	public static final Integer KEY_PANEL_STYLE = BoxingCache.valueOf(314);
	public static final Integer KEY_PARSED_ADDRESS = BoxingCache.valueOf(315);
	public static final Integer KEY_PENDING_ADDRESS = BoxingCache.valueOf(316);
	public static final Integer KEY_PENDING_REFRESH = BoxingCache.valueOf(317);
	// The POI result set, under the key ModuleFacade.openPoiResult and openPoiDetail store it with.
	public static final Integer KEY_POI_LIST = mvcId52;
	public static final Integer KEY_POI_RESULT = mvcId52;
	public static final Integer KEY_POI_RESULTS = mvcId52;
	public static final Integer KEY_POI_RESULT_SET = mvcId52;
	public static final Integer KEY_PRIMARY_TEXT = BoxingCache.valueOf(322);
	public static final Integer KEY_QUERY = BoxingCache.valueOf(323);
	public static final Integer KEY_QUERY_ID = BoxingCache.valueOf(324);
	public static final Integer KEY_REFRESH_ON_ACTIVATE = BoxingCache.valueOf(325);
	public static final Integer KEY_REPLAN = BoxingCache.valueOf(328);
	public static final Integer KEY_REQUEST_ID = BoxingCache.valueOf(329);
	public static final Integer KEY_REQUEST_TYPE = BoxingCache.valueOf(330);
	public static final Integer KEY_RESET_FLAG = BoxingCache.valueOf(331);
	public static final Integer KEY_RESULT_COUNT = BoxingCache.valueOf(332);
	public static final Integer KEY_RESULT_LABEL = BoxingCache.valueOf(333);
	public static final Integer KEY_RESULT_TITLE = BoxingCache.valueOf(335);
	public static final Integer KEY_RESUME_ROUTE = BoxingCache.valueOf(336);
	public static final Integer KEY_RETRY_SEARCH = BoxingCache.valueOf(337);
	/**
	 * KEY_ROUTE is 27 through mvcId27, unlike routeKey (443) and KEY_ROUTES (339), so each of the
	 * three is its own entry.
	 */
	public static final Integer KEY_ROUTE = mvcId27;
	public static final Integer KEY_ROUTES = BoxingCache.valueOf(339);
	public static final Integer KEY_ROUTE_CHOICE = BoxingCache.valueOf(340);
	public static final Integer KEY_ROUTE_CURSOR = BoxingCache.valueOf(341);
	public static final Integer KEY_ROUTE_POINTS = BoxingCache.valueOf(342);
	public static final Integer KEY_ROUTE_STYLE = BoxingCache.valueOf(343);
	public static final Integer KEY_ROUTING_MODE = BoxingCache.valueOf(344);
	public static final Integer KEY_SAVED_STATE = BoxingCache.valueOf(345);
	public static final Integer KEY_SCREEN_MODE = BoxingCache.valueOf(346);
	public static final Integer KEY_SEARCH_ADDRESS = KEY_ANCHOR_ADDRESS;
	public static final Integer KEY_SEARCH_ALONG_TYPE = BoxingCache.valueOf(348);
	/**
	 * KEY_SEARCH_TYPE also copies mvcId19, but searchTypeKey is 11 and KEY_SEARCH_MODE is 358, so
	 * only the first two share an entry.
	 */
	public static final Integer KEY_SEARCH_CATEGORY = mvcId19;
	public static final Integer KEY_SEARCH_CONTEXT = BoxingCache.valueOf(350);
	public static final Integer KEY_SEARCH_DOMAIN = BoxingCache.valueOf(351);
	public static final Integer KEY_SEARCH_FLAG = BoxingCache.valueOf(352);
	public static final Integer KEY_SEARCH_FROM = mvcId11;
	public static final Integer KEY_SEARCH_INDEX = BoxingCache.valueOf(354);
	public static final Integer KEY_SEARCH_INPUT = BoxingCache.valueOf(355);
	// The searched category's name as the search panel shows it, under the key PoiSearchHandler reads it with.
	public static final Integer KEY_SEARCH_LABEL = KEY_CATEGORY_NAME;
	public static final Integer KEY_SEARCH_LEVEL = BoxingCache.valueOf(357);
	public static final Integer KEY_SEARCH_MODE = BoxingCache.valueOf(358);
	public static final Integer KEY_SEARCH_MODULE = BoxingCache.valueOf(359);
	public static final Integer KEY_SEARCH_SCOPE = BoxingCache.valueOf(360);
	public static final Integer KEY_SEARCH_STATUS = BoxingCache.valueOf(361);
	public static final Integer KEY_SEARCH_STRING = mvcId23;
	// The search text, under the key ModuleFacade.openMapPoi and openMapObject store it with.
	public static final Integer KEY_SEARCH_TEXT = mvcId23;
	public static final Integer KEY_SEARCH_TOKEN = BoxingCache.valueOf(364);
	public static final Integer KEY_SEARCH_TYPE = mvcId19;
	public static final Integer KEY_SECONDARY_TEXT = BoxingCache.valueOf(366);
	public static final Integer KEY_SELECTED_ADDRESS = BoxingCache.valueOf(367);
	public static final Integer KEY_SELECTED_CATALOG = BoxingCache.valueOf(368);
	/**
	 * KEY_SELECTED_INDEX is 18, the value initState18 returns, and is a separate entry from
	 * KEY_LIST_INDEX (292) and KEY_SEARCH_INDEX (354).
	 */
	public static final Integer KEY_SELECTED_INDEX = mvcId18;
	public static final Integer KEY_SELECTED_ITEM = BoxingCache.valueOf(370);
	public static final Integer KEY_SELECTED_LEVEL = BoxingCache.valueOf(371);
	public static final Integer KEY_SELECTED_NAME = BoxingCache.valueOf(372);
	public static final Integer KEY_SELECTED_PAIR = BoxingCache.valueOf(374);
	public static final Integer KEY_SELECTED_RESULT = BoxingCache.valueOf(375);
	public static final Integer KEY_SELECTED_SORT_TYPE = BoxingCache.valueOf(376);
	public static final Integer KEY_SHOW_BY_RADIUS = BoxingCache.valueOf(377);
	public static final Integer KEY_SHOW_CURRENT_LOCATION = BoxingCache.valueOf(378);
	public static final Integer KEY_SORT_TYPE = BoxingCache.valueOf(380);
	public static final Integer KEY_START_ADDRESS = BoxingCache.valueOf(382);
	public static final Integer KEY_START_POI_ID = BoxingCache.valueOf(383);
	public static final Integer KEY_STATE = BoxingCache.valueOf(384);
	public static final Integer KEY_STOPPED = BoxingCache.valueOf(386);
	public static final Integer KEY_STREET_NAME = BoxingCache.valueOf(387);
	public static final Integer KEY_STREET_NUMBER = BoxingCache.valueOf(388);
	public static final Integer KEY_SUB_TYPE = BoxingCache.valueOf(389);
	public static final Integer KEY_SUGGESTIONS = BoxingCache.valueOf(390);
	public static final Integer KEY_TAB_INDEX = mvcId15;
	public static final Integer KEY_TILE_RESULTS = BoxingCache.valueOf(394);
	public static final Integer KEY_TO_ADDRESS = BoxingCache.valueOf(395);
	public static final Integer KEY_TRAFFIC_IMAGE = BoxingCache.valueOf(396);
	public static final Integer KEY_UI_STATE = BoxingCache.valueOf(397);
	public static final Integer KEY_UPSELL_FEATURE = BoxingCache.valueOf(399);
	public static final Integer KEY_UPSELL_TARGET = BoxingCache.valueOf(400);
	public static final Integer KEY_URL = BoxingCache.valueOf(401);
	public static final Integer KEY_VIA_ADDRESS = BoxingCache.valueOf(402);
	public static final Integer KEY_VIA_ADDRESSES = BoxingCache.valueOf(403);
	public static final Integer KEY_VIA_ENABLED = BoxingCache.valueOf(404);
	public static final Integer KEY_WAIT_FIX = BoxingCache.valueOf(405);
	public static final Integer KEY_WAYPOINTS = BoxingCache.valueOf(406);
	public static final Integer KEY_WORK_NEAR = BoxingCache.valueOf(409);
	public static final Integer KEY_WORK_X = BoxingCache.valueOf(410);
	public static final Integer KEY_WORK_Y = BoxingCache.valueOf(411);
	public static final Integer ORIGIN_KEY = BoxingCache.valueOf(412);
	public static final Integer ROUTE_ADDRESS = BoxingCache.valueOf(413);
	public static final Integer ROUTE_SOURCE = BoxingCache.valueOf(414);
	public static final Integer SELECTED_LANGUAGE_CODE = BoxingCache.valueOf(415);
	public static final Integer SELECT_ROUTE_INDEX_KEY = BoxingCache.valueOf(416);
	public static final Integer addressKey = KEY_ADDRESS;
	public static final Integer autoStartKey = BoxingCache.valueOf(419);
	public static final Integer callInFlagKey = BoxingCache.valueOf(420);
	public static final Integer demoModeKey = BoxingCache.valueOf(422);
	/**
	 * destinationKey (423), DESTINATION_KEY (205) and KEY_DESTINATION_ADDRESS (244) are three
	 * separate entries.
	 */
	public static final Integer destinationKey = BoxingCache.valueOf(423);
	public static final Integer displayModeId = BoxingCache.valueOf(424);
	public static final Integer editLockedKey = BoxingCache.valueOf(425);
	public static final Integer editMode = BoxingCache.valueOf(426);
	public static final Integer entryTypeKey = BoxingCache.valueOf(427);
	public static final Integer errorMessage = KEY_NETWORK_ERROR_MESSAGE;
	public static final Integer errorMessageKey = BoxingCache.valueOf(429);
	public static final Integer extrasKey = BoxingCache.valueOf(430);
	public static final Integer featureCodeKey = BoxingCache.valueOf(431);
	public static final Integer mainTypeKey = mvcId23;
	/**
	 * mvcIdIsRecent and mvcIdSearchSource take numbers in the key range (433 and 434), not from
	 * the mvcId run that ends at 110.
	 */
	public static final Integer mvcIdIsRecent = BoxingCache.valueOf(433);
	public static final Integer mvcIdSearchSource = BoxingCache.valueOf(434);
	/**
	 * oneboxTypeKey is 48, shared with KEY_FROM_TYPE and KEY_MAP_MODE, and is not KEY_ONEBOX_TYPE,
	 * which is 308.
	 */
	public static final Integer oneboxTypeKey = mvcId48;
	public static final Integer originKey = BoxingCache.valueOf(436);
	public static final Integer poiResultKey = mvcId52;
	/**
	 * poiResultsKey is 439, while KEY_POI_RESULTS is 52, so values under these two similar names
	 * never meet.
	 */
	public static final Integer poiResultsKey = BoxingCache.valueOf(439);
	public static final Integer proposedRouteIndexKey = BoxingCache.valueOf(440);
	public static final Integer purchaseCodeKey = BoxingCache.valueOf(441);
	public static final Integer purchaseItemsKey = BoxingCache.valueOf(442);
	public static final Integer routeKey = BoxingCache.valueOf(443);
	public static final Integer routeModeKey = BoxingCache.valueOf(444);
	public static final Integer routeOptionKey = BoxingCache.valueOf(445);
	public static final Integer routeOverviewFlagKey = BoxingCache.valueOf(446);
	public static final Integer routeProfilesKey = BoxingCache.valueOf(447);
	/**
	 * searchTextKey is 448, while KEY_SEARCH_TEXT is 23, so text written under one is not found
	 * under the other.
	 */
	public static final Integer searchTextKey = BoxingCache.valueOf(448);
	public static final Integer searchTypeKey = mvcId11;
	public static final Integer stopsKey = BoxingCache.valueOf(452);
	public static final Integer syncTypeKey = BoxingCache.valueOf(453);
	public static final Integer temporaryName = BoxingCache.valueOf(454);
	/** The BrowserUrl a browser page opens (EntryPage writes it, BrowserWebLayout reads it). */
	public static final Integer browserUrlKey = BoxingCache.valueOf(455);
	/** The ViewCache id a browser page is kept under, e.g. "extras". */
	public static final Integer viewCacheKey = BoxingCache.valueOf(456);
	/** The amount of a purchase, as text (RegionDataPage writes it, AlipayTransaction reads it). */
	public static final Integer amountKey = BoxingCache.valueOf(457);
	/** The display name of what is bought. */
	public static final Integer PAY_NAME = BoxingCache.valueOf(458);

	/**
	 * The POI result page writes these names and PoiResultModel reads the KEY_ ones.
	 */
	public static final Integer categoryIdKey = KEY_CATEGORY_ID;
	/**
	 * poiResultSetId copies KEY_POI_RESULTS and is therefore 52; categoryIdKey above is 234
	 * through KEY_CATEGORY_ID.
	 */
	public static final Integer poiResultSetId = KEY_POI_RESULTS;

	/**
	 * Each row holds four ints. The first and third places hold 1, 2, or negatives with bit 31
	 * set, which ViewBase.isTransientId reports as transient: -2147483637 & 0x80000000 equals
	 * Integer.MIN_VALUE. The second place holds numbers in the 1001000, 2001000 and 3001000
	 * ranges, including 1001002, which ViewController.handleEvent substitutes for an unmapped (1,
	 * 29) point. The fourth holds -1 or 4001001 to 4001004, just above the Action Common Base Id
	 * 4001000 that MvcManager logs. The trailing comma after the last row is legal Java.
	 */
	public static final int[][] eventMappingTable = {

	{ 1, 1001002, 2, -1 },
	{ 1, 2001004, 2, -1 },
	{ 1, 1001011, -2147483636, -1 },
	{ 1, 2001001, -2147483637, -1 },
	{ 1, 1001012, -2147483635, -1 },
	{ 1, 1001043, -2147483633, -1 },
	{ 1, 1001036, 1, 4001002 },
	{ 1, 1001014, -2147483634, -1 },
	{ 1, 2001002, -2147483632, -1 },
	{ 1, 1001027, -2147483620, -1 },
	{ 1, 1001005, -2147483619, -1 },
	{ 1, 1001015, -2147483631, -1 },
	{ -2147483637, 1001001, 2, -1 },
	{ -2147483632, 1001001, 2, -1 },
	{ 1, 2001003, -2147483630, -1 },
	{ 1, 3001018, -2147483630, -1 },
	{ 1, 3001026, -2147483627, -1 },
	{ 1, 3001024, -2147483629, -1 },
	{ 1, 1001006, -2147483626, -1 },
	{ 1, 1001007, -2147483625, -1 },
	{ 1, 1001009, -2147483624, -1 },
	{ 1, 1001010, -2147483623, -1 },
	{ 1, 1001008, -2147483622, -1 },
	{ 1, 3001043, 2, -1 },
	{ 1, 1001028, -2147483618, -1 },
	{ 1, 1001029, 1, 4001003 },
	{ 1, 2001009, -2147483615, -1 },
	{ 1, 2001012, -2147483613, -1 },
	{ 1, 1001004, -2147483614, -1 },
	{ 1, 1001031, 2, 4001001 },
	{ -2147483614, 1001041, 2, 4001004 },
	{ -2147483614, 3001062, 2, 4001004 },
	{ 1, 3001056, 2, -1 },
	{ 1, 3001063, 2, -1 },
	
	};
}
