package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Width equals smallWidget minus logoGap. Both are read on every resolve, so layout changes carry
 * through.
 */
final class SignUpNextProvider implements ResourceLoader {

	private LoginPage screen;

	SignUpNextProvider(LoginPage screen) {
		this.screen = screen;
	}
	@Override
	public final Object load(EventHandler2 component) {
		return BoxingCache.valueOf(screen.model.screenHeight
				.getValue()
				- ((LoginScreenLayout) screen.model).logoGap
						.getValue());
	}
}
