/*
 * Hides the on-screen keyboard of the name input when a type 3 message comes from any source that
 * is not an AutoCompleteField. The input is found by widget id 16001 on the canvas's current
 * display, and the handler reports false for every message.
 */
package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;

final class FavoriteEditorListener implements EventHandler {

	@Override
	public boolean handleEvent(CoreMessage message) {
		switch (message.type) {
		case 3:
			if (!(message.source instanceof AutoCompleteField)) {

				// Outside the auto-complete field, dismiss the input of widget 16001

				CitizenInputWidget nameBox = (CitizenInputWidget) ((DisplayCanvas) GraphicsFactory.instance)
						.getCurrentDisplay().findWidget(16001);

				// findWidget can return null when the current display holds no widget 16001, and
				// then nothing is hidden.
				if (nameBox != null) {
					nameBox.textField.hideKeyboard();
				}

			}
			break;
		}
		return false;
	}

}
