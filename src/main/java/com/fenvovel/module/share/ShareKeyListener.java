/*
 * Hides the keyboard of the input widget with id 12001 on the current display when an event of
 * type 3 arrives from a holder that is not an AutoCompleteField. Every path returns false, so the
 * event is never reported as consumed.
 */
package com.fenvovel.module.share;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;

/**
 * On event type 3 from anything but an auto-complete field, acts on the text entry field of the current display.
 */
final class ShareKeyListener implements EventHandler {

    @Override
    public final boolean handleEvent(final CoreMessage e) {
        switch (e.type) {
            case 3:
                Object obj = e.holder;
                // Events from an auto-complete field leave the keyboard alone.
                if (obj instanceof AutoCompleteField) {
                    break;
                }
                // GraphicsFactory.instance must be a DisplayCanvas, and a widget found under id
                // 12001 must be a CitizenInputWidget, or the casts throw ClassCastException.
                final DisplayCanvas display = (DisplayCanvas)GraphicsFactory.instance;
                CitizenInputWidget textEntryField =
                        (CitizenInputWidget) display.getCurrentDisplay().findWidget(12001);
                // findWidget can return null when no widget with that id is on the current
                // display; nothing is done then.
                if (textEntryField != null) {
                    textEntryField.textField.hideKeyboard();
                }
                break;
            default:
                break;
        }
        // False lets other handlers still receive this event.
        return false;
    }
}
