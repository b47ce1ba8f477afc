package com.fenvovel.tnui.core;

import java.util.Vector;

public final class Menu2 {
    public String label;
    public Vector items;

    public Menu2() {
        this.items = new Vector();
    }

    /**
     * An index past the end gives null; a negative index throws ArrayIndexOutOfBoundsException.
     */
    public final MenuItem2 getItem(int index) {
        if (index < this.items.size()) {
            return (MenuItem2) this.items.elementAt(index);
        }
        return null;
    }

    public final void addItem(String text, int id) {
        this.items.addElement(new MenuItem2(text, id));
    }

    public final void insertItem(String text, int id, int index) {
        this.items.insertElementAt(new MenuItem2(text, id), index);
    }

    /**
     * Removes only the first item with that id; an unknown id does nothing.
     */
    public final void removeItem(int id) {
        for (int i = 0; i < this.items.size(); ++i) {
            MenuItem2 item = (MenuItem2) this.items.elementAt(i);
            if (item.id == id) {
                this.items.removeElement(item);
                break;
            }
        }
    }
}
