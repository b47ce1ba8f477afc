/*
 * Loader returning 80% of the stored size, truncated: 45 gives 3600 / 100 = 36. The screen
 * argument is ignored.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ScaledValueProvider implements ResourceLoader {

	private int size;

	ScaledValueProvider(LoginPage screen, int size) {
		this.size = size;
	}
	@Override
	public final Object load(EventHandler2 component) {
		return BoxingCache.valueOf(size * 80 / 100);
	}
}
