/*
 * Menu screen that builds and handles nothing: createPanel and showTransientView return null,
 * handleEvent and showWidget return false, and onCommand returns -1. It also implements
 * AlipayTarget, and NavigationController picks it when ModuleConfig.useNewMenu is true.
 */
package com.fenvovel.module.nav;

import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NoOpAlipayHandler extends MenuScreen implements AlipayTarget {
	public NoOpAlipayHandler(ScreenLayout layoutFactory) {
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
