/*
 * Loader giving the model's screenHeight value minus the layout's logo gap: 800 minus 80 gives
 * 720. screen.model must be a LoginScreenLayout for the cast.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TitleWidthProvider implements ResourceLoader {

	private LoginPage screen;

	TitleWidthProvider(LoginPage screen) {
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
