/*
 * Loader giving the height left for content: screen height minus title bar height and the layout's
 * logo, input and footer gaps. With height 800, a 40 title bar and gaps of 80, 57 and 80, it
 * returns 543. screen.model must be a LoginScreenLayout for the casts.
 */
package com.fenvovel.module.login;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RemainingHeightProvider
		implements
			ResourceLoader {

	private LoginPage screen;

	RemainingHeightProvider(LoginPage screen) {
		this.screen = screen;
	}
	@Override
	public final Object load(EventHandler2 component) {
		int logoGap = ((LoginScreenLayout) screen.model).logoGap
				.getValue();

		int inputGap = ((LoginScreenLayout) screen.model).inputGap
				.getValue();

		int footerGap = ((LoginScreenLayout) screen.model).footerGap
				.getValue();

		int value = ModuleConfig.getScreenHeight()
				- ModuleConfig.getTitleBarHeight()
				- logoGap - inputGap - footerGap;

		return BoxingCache.valueOf(value);
	}
}
