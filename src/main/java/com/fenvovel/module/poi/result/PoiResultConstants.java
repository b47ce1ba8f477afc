package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

/**
 * Keys for values in the MVC context, used alongside the keys inherited from MvcConstants.
 */
interface PoiResultConstants extends MvcConstants{
	static public final Integer firstItemId = BoxingCache.valueOf(10001);
	static public final Integer secondItemId = BoxingCache.valueOf(10002);	
	static public final Integer thirdItemId = BoxingCache.valueOf(10004);	
	static public final Integer fourthItemId = BoxingCache.valueOf(10003);	
	static public final Integer fifthItemId = BoxingCache.valueOf(10005);	
	static public final Integer sixthItemId = BoxingCache.valueOf(10006);	
	static public final Integer seventhItemId = BoxingCache.valueOf(10007);	
	static public final Integer eighthItemId = BoxingCache.valueOf(10008);
	static public final Integer resultListId = BoxingCache.valueOf(10009);
	/**
	 * Same value as resultListId, so both keys read and write the same context entry.
	 */
	static public final Integer resultListAliasId = BoxingCache.valueOf(10009);
	
}
