/*
 * Supplies an inert menu screen for the language preference. Each hook returns a neutral value: 0
 * from onCommand, false from showWidget and handleEvent, and null for the transient view and the
 * panel. It therefore builds no widgets or panels and handles no commands.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class EmptyPreferenceView extends MenuScreen implements LanguageConstants {
	public EmptyPreferenceView(ScreenLayout layout) {
		super(layout);
	}
	
	@Override
	protected final int onCommand(int menuId, CoreMessage coreMessage) {
		return 0;
	}
	
	@Override
	protected final boolean showWidget(int menuId, ContainerWidget widget) {
		return false;
	}
	
	@Override
	protected final ContainerWidget showTransientView(int menuId) {
		return null;
	}
	
	@Override
	protected final CommandSet createPanel(int menuId) {
		return null;
	}
	
	@Override
	protected final boolean handleEvent(int eventId, CommandSet coreMessage) {
		return false;
	}
}
