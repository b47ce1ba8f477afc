/*
 * Takes a plain widget, found by its key in the controller's table, out of the widget tree and
 * drops its table entry. removeWidgetById runs it on the UI thread for keys of 100000 or less.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

final class RemoveWidgetTask implements Runnable {
	private CitizenMapController instance;
	private long argInt;

	RemoveWidgetTask(CitizenMapController instance, long argInt) {
		this.instance = instance;
		this.argInt = argInt;
	}

	@Override
	public void run() {

		Widget w = (Widget) instance.annotationWidgets
				.get(BoxingCache.valueOf(argInt));
		// An unknown key leaves both the tree and the table untouched.
		if (w != null) {
			instance.widgetTree.removeChild(w);
			instance.annotationWidgets.remove(BoxingCache.valueOf(argInt));
		}
	}
}
