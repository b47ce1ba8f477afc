package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * Listener to notify the whose who is interested with the returned
 * Item list for the corresponding request.
 *
 */
public interface ItemListListener {
    /**
     * Called to return the result to the requester.
     * Please notice:
     * <li> the input param Vector may/may not be what the listener wants. So
     * the caller must do the instance check of the items.
     *
     * @param receivedItems
     */
    void onItems(Vector receivedItems);

    /**
     * Same delivery as onItems, with a flag alongside. The items still need an instance check.
     */
    void setItemsWithFlag(Vector items, boolean unknownPlaceOnly);

    int size2();
}
