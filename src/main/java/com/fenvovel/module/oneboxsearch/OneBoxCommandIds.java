package com.fenvovel.module.oneboxsearch;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface OneBoxCommandIds extends MvcConstants {
	/**
	 * Interface fields are implicitly public static final. The ids run from 32001 to 32014, then
	 * 32016, and no field holds 32015.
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
	Integer commandId32016 = createCommandId32016();

	// 32015 is boxed and dropped; the field holds 32016.
	static Integer createCommandId32016() {
		BoxingCache.valueOf(32015);
		return BoxingCache.valueOf(32016);
	}
}
