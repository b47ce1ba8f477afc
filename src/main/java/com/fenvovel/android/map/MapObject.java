package com.fenvovel.android.map;

/**
 * A utility item on the map (hit type 1) the engine reports under a tap: where it is and its name.
 */
public class MapObject implements GestureListener {
    public double latitude;
    public double longitude;
    public String name;
}
