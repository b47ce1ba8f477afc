/*
 * Screen layout that resolves every layout value to null, whatever the UI context.
 */
package com.fenvovel.module.nav;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;

final class NullStateFactory extends ScreenLayout {
	@Override
	protected final Object resolveLayoutValue(EventHandler2 uiContext) {
		return null;
	}
}
