package com.fenvovel.tnui.core;

import java.util.Vector;

public final class Menu {
    public String label;
    public Vector items;

    public Menu() {
        this.items = new Vector();
    }

    /**
     * An index past the end gives null; a negative index throws ArrayIndexOutOfBoundsException.
     */
    public final MenuItem getItem(int index) {
        if (index < this.items.size()) {
            return (MenuItem) this.items.elementAt(index);
        }
        return null;
    }

    public final void addItem(String text, int id) {
        this.items.addElement(new MenuItem(text, id));
    }

    public final void insertItem(String text, int id, int index) {
        this.items.insertElementAt(new MenuItem(text, id), index);
    }

    /**
     * Removes only the first item with that id; an unknown id does nothing.
     */
    public final void removeItem(int id) {
        for (int i = 0; i < this.items.size(); ++i) {
            MenuItem item = (MenuItem) this.items.elementAt(i);
            if (item.id == id) {
                this.items.removeElement(item);
                break;
            }
        }
    }
}
