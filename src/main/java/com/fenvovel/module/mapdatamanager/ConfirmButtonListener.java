package com.fenvovel.module.mapdatamanager;

import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.citizen.SelectableIconWidget;

/**
 * Event handler for button click events.
 * Updates the MVC context with the clicked button's value.
 */
final class ConfirmButtonListener implements EventHandler
{
    /** Parent page for context access */
    private MapDataManagerPage owner;
    /** The clicked button widget */
    private SelectableIconWidget info;

    /**
     * Constructs listener with parent page and button reference.
     *
     * @param page Parent MapDataManagerPage
     * @param button The button that was clicked
     */
    ConfirmButtonListener(MapDataManagerPage page, SelectableIconWidget button)
    {
        owner = page;
        info = button;
    }

    /**
     * Writes the same key as TermsLinkListener, so the last click wins. It then returns the
     * page's result.
     */
    public final boolean handleEvent(CoreMessage coreMessage)
    {
        owner.mvcContext.putBoolean(MapDataMessages.KEY_TERMS_ACCEPTED, info.isChecked());
        return ((ViewController) owner).handleEvent(coreMessage);
    }
}
