package com.fenvovel.android.map;

/**
 * What a map view hands tapped map objects to.
 */
public interface GestureListener {
}
