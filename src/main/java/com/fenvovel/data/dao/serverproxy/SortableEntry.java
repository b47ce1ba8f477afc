/*
 * Sortable holder whose order depends only on priority, ascending.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.sort.Sortable;

final class SortableEntry implements Sortable {
    public Object value;

    public String label;

    public int priority;

    public boolean enabled;

    @Override
    public final int compare(Object peer)
    {
        // A null peer also fails the instanceof test and throws.
        if (! (peer instanceof SortableEntry))
            throw new ClassCastException("Cannot compare!");
        
        // Compares priority only. For example, 3 against 5 gives -1, and equal priorities give 0
        // whatever the other fields hold.
        return this.priority > ((SortableEntry) peer).priority ? 1
                : this.priority < ((SortableEntry) peer).priority ? -1 : 0;
    }
    
}
