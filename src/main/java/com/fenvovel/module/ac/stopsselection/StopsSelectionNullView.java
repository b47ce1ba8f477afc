/*
 * Used instead of StopsSelectionView when ModuleConfig.uiEnabled is false. It builds no panel or
 * popup, shows no widget, handles no event and answers every command with -1.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class StopsSelectionNullView extends MenuScreen implements
		StopsSelectionConstants {
	public StopsSelectionNullView(ScreenLayout model) {
		super(model);
	}

	@Override
	protected final CommandSet createPanel(int panelId) {
		return null;
	}

	@Override
	protected final int onCommand(int commandId, CoreMessage message) {
		return -1;
	}

	@Override
	protected final ContainerWidget showTransientView(int viewId) {
		return null;
	}

	@Override
	protected final boolean handleEvent(int widgetId, CommandSet payload) {
		return false;
	}

	@Override
	protected final boolean showWidget(int widgetId, ContainerWidget widget) {
		return false;
	}

}
