/*
 * Ids under which UpgradeTask stores the offer's title and body and UpgradeScreen reads them back;
 * initTitleId discards its first lookup and returns the second.
 */
package com.fenvovel.module.upgrade;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.BoxingCache;

public interface UpgradeActions extends MvcConstants {
	public static final int TITLE_ID = initTitleId();

	static int initTitleId() {
		BoxingCache.valueOf(52001).intValue();
		return BoxingCache.valueOf(52002);
	}

	public static final int BODY_ID = BoxingCache.valueOf(52003);
}
