package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * smallWidget less logoGap. Both are looked up on each call, so size changes follow.
 */
final class ButtonWidthProvider implements ResourceLoader {

	private LoginPage screen;

	ButtonWidthProvider(LoginPage screen) {
		this.screen = screen;
	}
	@Override
	public final Object resolveValue(EventHandler2 component) {
		int value = screen.model.smallWidget
				.getIntValue()
				- ((LoginScreenLayout) screen.model).logoGap
						.getIntValue();

		return BoxingCache.valueOf(value);
	}
}
