/*
 * Holds the Integer ids for favorite actions and the keys under which the favorite screens and
 * controller share values. As interface fields they are all public static final. Several keys
 * reuse action ids or keys inherited from MvcConstants, so one Integer can name two things; for
 * example, filteredStopsKey equals actionEdit (8002).
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

interface FavoriteActions extends MvcConstants
{

    static final Integer actionAdd = BoxingCache.valueOf(8001);
    static final Integer actionEdit = BoxingCache.valueOf(8002);
    static final Integer actionDelete = BoxingCache.valueOf(8003);
    static final Integer actionSelect = searchTextKey;
    static final Integer actionCancel = BoxingCache.valueOf(8005);
    static final Integer actionConfirm = BoxingCache.valueOf(8006);
    static final Integer actionOpen = initActionOpen();

    static Integer initActionOpen()
    {
        BoxingCache.valueOf(8007);
        BoxingCache.valueOf(8008);
        return BoxingCache.valueOf(8009);
    }

    static final Integer actionClose = BoxingCache.valueOf(8010);
    static final Integer actionRefresh = stopsKey;

	// Keys of values the module's screens and controller share.
	Integer syncRequestedKey = BoxingCache.valueOf(94000);
	Integer filteredStopsKey = actionEdit;
	/**
	 * Aliases: favoritesKey is actionOpen's 8009, recentsKey is actionClose's 8010, and
	 * filteredFavoritesKey is actionDelete's 8003.
	 */
	Integer favoritesKey = actionOpen;
	Integer recentsKey = actionClose;
	Integer filteredFavoritesKey = actionDelete;
	Integer selectedCategoryKey = temporaryName;
	Integer eventAddressKey = KEY_EDIT_ADDRESS;
	Integer selectedNameKey = BoxingCache.valueOf(94007);
	Integer dialNumber = BoxingCache.valueOf(94008);
	Integer serverRequesting = BoxingCache.valueOf(94009);
	Integer selectedIndexKey = BoxingCache.valueOf(94020);
	Integer selectedAddressKey = AddressKey;
	Integer contextKey = BoxingCache.valueOf(94022);
}
