/*
 * MenuScreen over a given ScreenLayout whose overrides all ignore their arguments: createPanel and
 * showTransientView return null, handleEvent and showWidget return false, and onCommand returns
 * -1.
 */
package com.fenvovel.module.login;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class LoginScreenAdapter extends MenuScreen {

	public LoginScreenAdapter(ScreenLayout model) {
		super(model);
	}

	@Override
	protected final CommandSet createPanel(int id) {
		return null;
	}
	@Override
	protected final boolean handleEvent(int id,
			CommandSet panel) {
		return false;
	}
	@Override
	protected final int onCommand(int id, CoreMessage message) {
		return -1;
	}
	@Override
	protected final boolean showWidget(int id,
			ContainerWidget panel) {
		return false;
	}
	@Override
	protected final ContainerWidget showTransientView(
			int id) {
		return null;
	}
}
