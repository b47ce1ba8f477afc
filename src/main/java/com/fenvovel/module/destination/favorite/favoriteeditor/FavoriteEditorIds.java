package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Menu ids of the favorite editor (17001, 17002 distinct) and the model keys that its page shares
 * with FavoriteEditorController.
 */
interface FavoriteEditorIds extends MvcConstants {

	public static final Integer saveMenuId = BoxingCache.valueOf(17001);
	public static final Integer cancelMenuId = BoxingCache.valueOf(17002);
	public static final Integer deleteMenuId = KEY_EDIT_NAME;

	public static final Integer titleId = KEY_CATALOGS;

	// Keys of values the module's screens and controller share.
	Integer ADDRESS = KEY_ADDRESS;
	Integer CONTAINER_LIVE_DEBUG = KEY_IS_ADDING;
	Integer FAVORITE_STR_CATEGORY_ID = KEY_CHECKED_CATALOGS;
	Integer EDITED_NAME = KEY_NAME;
}
