package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Same width as the title: smallWidget minus logoGap, recomputed on every resolve.
 */
final class NumericLabelProvider implements ResourceLoader {

	private LoginPage screen;

	NumericLabelProvider(LoginPage screen) {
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
