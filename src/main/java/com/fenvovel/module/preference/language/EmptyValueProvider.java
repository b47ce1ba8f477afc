/*
 * Supplies a layout that resolves every requested layout value to null.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;

final class EmptyValueProvider extends ScreenLayout {
	@Override
	protected final Object resolveLayoutValue(EventHandler2 eventHandler) {
		return null;
	}
}
