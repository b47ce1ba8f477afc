package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Image;

/**
 * Built only inside this package, through Menu2.addItem and insertItem.
 */
public final class MenuItem2 {
    public String text;
    public int id;
    public Image icon;

    MenuItem2() {
    }

    MenuItem2(String text, int id) {
        this(text, id, null);
    }

    private MenuItem2(String text, int id, Image icon) {
        this.text = text;
        this.id = id;
        this.icon = null;
    }
}
