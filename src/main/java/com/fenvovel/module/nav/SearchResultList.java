package com.fenvovel.module.nav;

import com.fenvovel.data.serverproxy.impl.PendingRequestQueue;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Simple implementation of the {@link PendingRequestQueue} interface.
 */
public final class SearchResultList implements PendingRequestQueue {

    /**
     * Collected request IDs.
     */
    private Vector items = new Vector();

    /**
     * Returns pending request IDs.
     * 
     * @return Vector of pending request ID objects.
     * 
     * @see PendingRequestQueue#getPending()
     */
    @Override
    public synchronized Vector getPending() {
        // Returns the live vector, not a copy, so callers see later additions and clearing.
        return items;
    }

    @Override
    public synchronized void addPending(final int requestId) {
        items.addElement(BoxingCache.valueOf(requestId));
    }

    @Override
    public synchronized void clearPending() {
        // This also empties the vector earlier handed out by getPending.
        items.removeAllElements();
    }
}
