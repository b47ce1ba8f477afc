/*
 * A placeholder EditCategoryIds screen that EditCategoryController creates when HD is not
 * supported. Each hook answers with -1, false or null and does nothing else.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NullEditCategoryHandler extends MenuScreen implements
		EditCategoryIds {
	public NullEditCategoryHandler(ScreenLayout screenLayout) {
		// The layout is only handed to MenuScreen, and no hook here reads it.
		super(screenLayout);

	}

	@Override
	protected final int onCommand(int commandId, CoreMessage params) {
		return -1;
	}

	@Override
	protected final ContainerWidget showTransientView(int transientId) {
		return null;
	}

	@Override
	protected final boolean handleEvent(int commandType, CommandSet arguments) {
		return false;
	}

	@Override
	protected final boolean showWidget(int category, ContainerWidget widget) {
		return false;
	}

	@Override
	protected final CommandSet createPanel(int panelId) {
		return null;
	}

}
