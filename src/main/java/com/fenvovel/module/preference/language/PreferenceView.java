/*
 * Supplies the language preference view. Its only content is a titled list for menu -2147440646,
 * headed by string 80009 of the "preference" source. Every other hook returns a neutral value,
 * with onCommand returning -1.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.UiFactory;

final class PreferenceView extends MenuScreen implements LanguageConstants {
	public PreferenceView(ScreenLayout layout) {
		super(layout);
	}
	
	@Override
	protected final int onCommand(int menuId, CoreMessage coreMessage) {
		return -1;
	}
	
	@Override
	protected final boolean showWidget(int menuId, ContainerWidget containerWidget) {
		return false;
	}
	
	@Override
	protected final ContainerWidget showTransientView(int menuId) {
		switch (menuId) {
		// This is the target that LanguagePreferenceScreen's table reaches with event 3000001,
		// alongside command 4044001.
		case -2147440646:
			return UiFactory.getInstance().createTitledList(menuId, ResourceManager.getInstance().getStringSource().getString(80009, "preference"));
		default: return null;
		}
		
	}
	
	@Override
	protected final CommandSet createPanel(int menuId) {
		return null;
	}
	
	@Override
	protected final boolean handleEvent(int menuId, CommandSet coreMessage) {
		return false;
	}
}
