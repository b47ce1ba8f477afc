/*
 * On an event, packs the checked state of the dialog's checkboxes into an int, with checkbox i
 * setting bit i, so checking boxes 0 and 2 gives 5. It then detaches the dialog, stores the mask
 * under CONFIRM_ID in the page's MVC context and passes the event on to the page. The mask is
 * stored before forwarding, so it is already in the context when the page handles the event.
 */
package com.fenvovel.module.preference;

import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.citizen.SelectableIconWidget;

final class PreferenceSaveListener implements EventHandler {
    private PreferencePage screen;
    private SelectableIconWidget[] checkboxes;
    private ContainerWidget dialog;

    PreferenceSaveListener(PreferencePage screen,
            SelectableIconWidget[] checkboxes, ContainerWidget dialog) {
        this.screen = screen;
        this.checkboxes = checkboxes;
        this.dialog = dialog;
    }

    @Override
    public final boolean handleEvent(CoreMessage message) {
        int select = 0x00;
        for (int i = 0; i < this.checkboxes.length; i++) {
            if (this.checkboxes[i].isChecked()) {
                select |= 1 << i;
            }
        }
        this.dialog.detach();
        this.screen.mvcContext.putInt(PreferenceConstants.CONFIRM_ID, select);
        ((ViewController) this.screen).handleEvent(message);
        return true;
    }
}
