package com.fenvovel.android.map;

/**
 * A map item (hit type 0) the engine reports under a tap, with its name.
 */
public class MapEntry implements MapEvent {
    public String name;
}
