package com.fenvovel.android.map;

/**
 * A tapped map entry as the map controller's onAlert receives it.
 */
public interface MapEvent {
}
