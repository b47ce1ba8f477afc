package com.fenvovel.util;

/**
 * Single linked list node per {@link ObjectPool} requirement<br>
 */
final class ListNode {
    
    /**
     * next node of this linked list node.
     */
    ListNode next = null;

    /**
     * The object held by this node.
     */
    Object value = null;

    /**
     * @return String description of this instance
     */
    @Override
    public final String toString() {
        // Dummy heads and recycled nodes hold null and print as "".
        return value == null ? "" : value.toString();
    }
}
