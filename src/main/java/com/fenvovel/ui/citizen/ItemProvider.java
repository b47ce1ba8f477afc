/*
 * Supplies the widgets of an item list by position and reports its current index.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Widget;

public interface ItemProvider {
	int getIndex();

	Widget getItem(int i);
}
