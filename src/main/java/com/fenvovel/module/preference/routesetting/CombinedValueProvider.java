/*
 * Computes a combined height from the option and label widget values, the alternate list height
 * and 12. The checkbox list height and the checkbox widget value are added only when that list
 * height is non-zero.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class CombinedValueProvider implements ResourceLoader {
	private RouteSettingView owner;
	CombinedValueProvider(RouteSettingView _owner) {
		owner = _owner;
	}
	
	@Override
	public final Object load(EventHandler2 coord) {
		int checkboxListHeight = owner.getCheckboxListHeight();
		int altHeight = owner.getAltListHeight();
		// The checkbox height counts only while getCheckboxListHeight() is non-zero. For example, 47 + 100 + 10 +
		// 30 + 31 + 12 = 230.
		int checkboxHeight = checkboxListHeight != 0 ? ((RouteSettingItems)owner.model).checkboxWidget.getValue() : 0;
		
		// The cast requires owner.model to be a RouteSettingItems, otherwise a ClassCastException
		// is thrown.
		return BoxingCache.valueOf(((RouteSettingItems)owner.model).optionWidget.getValue() + altHeight + checkboxHeight + checkboxListHeight + ((RouteSettingItems)owner.model).labelWidget.getValue() + 12);
	}
}
