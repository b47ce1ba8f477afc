/*
 * Gives the stop picker's layout values. selectionState asks for key 1, which resolves to
 * maxScreenDimension() * 990 / 10000; for example, 800 gives 79 after integer division. Any other
 * key yields null.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.util.BoxingCache;

final class StopsSelectionModel extends ScreenLayout {
	public EventHandler2 selectionState = new EventHandler2(BoxingCache.valueOf(1), this);

	@Override
	protected final Object resolveLayoutValue(EventHandler2 data) {
		Object result = null;
		int id = (Integer) data.key;
		switch (id) {
		case 1:
			int totalHeight = this.maxScreenDimension();
			result = BoxingCache.valueOf(totalHeight * 990 / 10000);
			break;
		}
		return result;
	}

}
