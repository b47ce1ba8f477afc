/*
 * Supplies no layout values: resolveLayoutValue returns null for every key.
 */
package com.fenvovel.module.alipay;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;

final class AlipayModel extends ScreenLayout {
	@Override
	protected final Object resolveLayoutValue(EventHandler2 data) {
		return null;
	}
}
