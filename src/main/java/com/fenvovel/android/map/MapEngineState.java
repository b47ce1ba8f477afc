package com.fenvovel.android.map;

/**
 * Engine state a preloader may be told about.
 */
public class MapEngineState {
}
