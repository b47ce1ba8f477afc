package com.fenvovel.data.serverproxy;

import java.util.Vector;

/**
 * Data receiving callback interface for all proxies.
 *
 */
public interface DataListener {
    /**
     * Notifies the listener with the new items.
     *
     * @param items
     *            the received items
     */
    void onItems(Vector items);

    /**
     * Two vectors are delivered together in one notification.
     */
    void onItemPairs(Vector pairs1, Vector pairs2);
}
