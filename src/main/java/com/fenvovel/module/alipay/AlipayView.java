/*
 * Screen for the Alipay flow. It shows nothing but a message popup for view id -2147427646, built
 * from string 160001 of the "alipay" source. It builds no panel, handles no widget event and
 * returns 0 for every command.
 */
package com.fenvovel.module.alipay;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.PopupWidget;

public final class AlipayView extends MenuScreen implements AlipayTarget {
	public AlipayView(ScreenLayout model) {
		super(model);
	}

	@Override
	protected final int onCommand(int commandId, CoreMessage message) {
		return 0;
	}

	@Override
	protected final ContainerWidget showTransientView(int viewId) {
		PopupWidget popup = null;
		switch (viewId) {
		// -2147427646 is the state the controller moves to from -2147427647 on 2057003; that row's
		// command, 4057002, sends the pre-purchase request.
		case -2147427646:
			popup = UiFactory.getInstance().createMessagePopup(viewId,
					ResourceManager.getInstance().getStringSource().getString(160001, "alipay"));
			break;
		default:
			break;
		}
		return popup;
	}

	@Override
	protected final boolean handleEvent(int widgetId, CommandSet payload) {
		return false;
	}

	@Override
	protected final boolean showWidget(int widgetId, ContainerWidget widget) {
		return false;
	}

	@Override
	protected final CommandSet createPanel(int panelId) {
		return null;
	}
}
