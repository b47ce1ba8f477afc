package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * smallWidget less logoGap. Both are looked up on each call, so size changes follow.
 */
final class SignUpBackProvider implements ResourceLoader {

	private LoginPage screen;

	SignUpBackProvider(LoginPage screen) {
		this.screen = screen;
	}
	@Override
	public final Object load(EventHandler2 component) {
		int value = screen.model.screenHeight
				.getValue()
				- ((LoginScreenLayout) screen.model).logoGap
						.getValue();

		return BoxingCache.valueOf(value);
	}
}
