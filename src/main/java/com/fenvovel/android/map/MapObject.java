package com.fenvovel.android.map;

/**
 * A utility item on the map (hit type 1) the engine reports under a tap.
 */
public class MapObject implements GestureListener {
}
