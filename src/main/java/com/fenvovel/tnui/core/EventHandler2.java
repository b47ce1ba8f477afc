package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Image;

/**
 * A lazily resolved value: a key (a boxed Integer or a file name) and the loader that computes
 * its value on every read. Nothing is cached here; loaders that need a cache keep their own.
 */
public class EventHandler2 {
    public final Object key;
    protected final ResourceLoader loader;

    public EventHandler2(Object key, ResourceLoader loader) {
        this.key = key;
        this.loader = loader;
    }

    /**
     * The value as an int: a Number's int value, else 0.
     */
    public int getValue() {
        Object value = this.loader.load(this);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public Image getImage() {
        Object value = this.loader.load(this);
        return value instanceof Image ? (Image) value : null;
    }
}
