package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.citizen.SelectableItemGroup;

/**
 * Event handler for map data item selection changes.
 * Stores the selection group's current value in the MVC context.
 */
final class OptionSelectionListener implements EventHandler
{
    /** Parent page to update selection state */
    private MapDataManagerPage owner;

    /**
     * Constructs listener with parent page reference.
     *
     * @param page Parent MapDataManagerPage
     */
    OptionSelectionListener(MapDataManagerPage page)
    {
        owner = page;
    }

    /**
     * The group's last value is stored under KEY_SELECTED_OPTION. It returns false on every event
     * and, unlike the click listeners, never calls the page's handler.
     */
    public final boolean handleEvent(CoreMessage coreMessage)
    {
        owner.mvcContext.putValue(MapDataMessages.KEY_SELECTED_OPTION, ((SelectableItemGroup)owner.currentList).getSelectedIndex());
        return false;
    }
}
