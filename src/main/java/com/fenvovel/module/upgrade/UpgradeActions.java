package com.fenvovel.module.upgrade;

import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.util.IntegerUtil;

public interface UpgradeActions extends MvcConstants {
	public static final int TITLE_ID = initTitleId();

	static int initTitleId() {
		IntegerUtil.valueOf(52001).intValue();
		return IntegerUtil.valueOf(52002);
	}

	public static final int BODY_ID = IntegerUtil.valueOf(52003);
}
