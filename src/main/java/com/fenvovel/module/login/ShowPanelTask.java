package com.fenvovel.module.login;

import com.fenvovel.ui.Skin;

/**
 * Runs on the UI thread: enables the remember-me box and the widget, which gets skin colours 0 and
 * 9.
 */
final class ShowPanelTask implements Runnable {

	private LoadListener loader;

	ShowPanelTask(LoadListener loader) {
		this.loader = loader;
	}
	@Override
	public final void run() {
		loader.screen.rememberMeCheckBox
				.setInteractive(true);

		loader.widget.setPeerClickable(true);

		loader.widget
				.setColors(Skin.getInstance()
						.getColor(0),
						Skin.getInstance()
								.getColor(9));
	}
}
