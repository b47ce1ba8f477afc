/*
 * Menu screen whose hooks all decline whatever the peer id or message: null panel and transient
 * view, false from handleEvent and showWidget, and -1 from onCommand. NavigationController uses it
 * when ModuleConfig.useNewMenu is false.
 */
package com.fenvovel.module.nav;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NoOpHandler extends MenuScreen {
	public NoOpHandler(ScreenLayout layoutFactory) {
		super(layoutFactory);
	}

	@Override
	protected final CommandSet createPanel(int peerId) {
		return null;
	}

	@Override
	protected final boolean handleEvent(int peerId, CommandSet set) {
		return false;
	}

	@Override
	protected final boolean showWidget(int peerId, ContainerWidget widget) {
		return false;
	}

	@Override
	protected final ContainerWidget showTransientView(int option) {
		return null;
	}

	@Override
	protected final int onCommand(int peerId, CoreMessage msg) {
		return -1;
	}
}
