package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Menu and title ids for the favorite editor. The values 17001 to 17004 must stay distinct from
 * one another.
 */
interface FavoriteEditorIds extends MvcConstants {

	public static final Integer saveMenuId = BoxingCache.valueOf(17001);
	public static final Integer cancelMenuId = BoxingCache.valueOf(17002);
	public static final Integer deleteMenuId = BoxingCache.valueOf(17003);

	public static final Integer titleId = BoxingCache.valueOf(17004);

	// Keys of values the module's screens and controller share.
	Integer ADDRESS = BoxingCache.valueOf(98000);
	Integer CONTAINER_LIVE_DEBUG = BoxingCache.valueOf(98001);
	Integer FAVORITE_STR_CATEGORY_ID = BoxingCache.valueOf(98002);
	Integer EDITED_NAME = BoxingCache.valueOf(98003);
}
