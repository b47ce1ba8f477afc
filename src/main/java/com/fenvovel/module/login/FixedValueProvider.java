/*
 * Layout loader that returns the int fixed at construction, boxed through BoxingCache, whatever
 * component is passed; the screen argument is not kept.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedValueProvider implements ResourceLoader {

	private int value;

	FixedValueProvider(LoginPage screen, int value) {
		this.value = value;
	}
	@Override
	public final Object load(EventHandler2 component) {
		return BoxingCache.valueOf(value);
	}
}
