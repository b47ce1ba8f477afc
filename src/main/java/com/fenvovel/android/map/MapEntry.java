package com.fenvovel.android.map;

/**
 * A map item (hit type 0) the engine reports under a tap.
 */
public class MapEntry implements MapEvent {
}
