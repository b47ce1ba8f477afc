/*
 * Watches a browser widget on the login page. Each event is logged under LoginPage's class name
 * and marks the page loaded. A message that arrives before any event posts ShowPanelTask to the UI
 * thread, carrying this listener's screen and widget. After the first event, messages do nothing.
 */
package com.fenvovel.module.login;

import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.frogui.widget.IconLabel;

final class LoadListener extends WidgetListener {

	final LoginPage screen;

	final IconLabel widget;

	private boolean loaded;

	LoadListener(LoginPage screen, IconLabel widget) {
		this.screen = screen;
		this.widget = widget;
	}
	@Override
	public final void onEvent(BrowserWidget component,
			String eventType) {
		Log2.log(1, LoginPage.class.getName(),
				eventType);

		loaded = true;
	}

	@Override
	public final void onMessage(String message) {
		if (!loaded) {
			((DisplayCanvas) GraphicsFactory
					.instance)
					.runOnUiThread2(new ShowPanelTask(this));
		}
	}
}
