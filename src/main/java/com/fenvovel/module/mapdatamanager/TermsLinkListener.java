package com.fenvovel.module.mapdatamanager;

import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.citizen.SelectableIconWidget;

/**
 * Event handler for button click events.
 * Updates the MVC context with the clicked button's value.
 */
final class TermsLinkListener implements EventHandler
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
    TermsLinkListener(MapDataManagerPage page, SelectableIconWidget button)
    {
        owner = page;
        info = button;
    }

    /**
     * The context is updated before delegating, so the page's handler sees the new
     * KEY_TERMS_ACCEPTED. ConfirmButtonListener writes the same key.
     */
    public final boolean handleEvent(CoreMessage coreMessage)
    {
        owner.mvcContext.putBoolean(MapDataMessages.KEY_TERMS_ACCEPTED, info.isChecked());
        return ((ViewController) owner).handleEvent(coreMessage);
    }
}
