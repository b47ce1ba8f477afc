package com.fenvovel.android.map;

/**
 * An annotation found near a screen point, with the value it was added with.
 */
public class MapAnnotation extends MapHit {
    public Object payload;
}
