package com.fenvovel.android.map;

/**
 * Screen position of the vehicle annotation.
 */
public class LocationAnnotation {
    public int x;
    public int y;
}
