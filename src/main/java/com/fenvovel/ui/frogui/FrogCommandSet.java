/*
 * Command set whose container is a new ToggleWidget built with id -1 and true, then reset(false)
 * before it is returned.
 */
package com.fenvovel.ui.frogui;

import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.widget.ToggleWidget;

public class FrogCommandSet extends CommandSet {

	public FrogCommandSet(int widgetId) {
		super(widgetId);
	}

	@Override
	protected final Container createContainer() {
		ToggleWidget widget = new ToggleWidget(-1, true);
		widget.reset(false);
		return widget;
	}

}
