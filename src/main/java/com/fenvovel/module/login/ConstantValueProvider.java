/*
 * Layout loader that returns the int given at construction, boxed through BoxingCache; the
 * component asked for and the screen argument are both ignored.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ConstantValueProvider implements ResourceLoader {

	private int value;

	ConstantValueProvider(LoginPage screen, int value) {
		this.value = value;
	}
	@Override
	public final Object load(EventHandler2 component) {
		return BoxingCache.valueOf(value);
	}
}
