package com.fenvovel.android.map;

/**
 * A touch handed to the engine: action, position and pressure (or pinch scale).
 */
public class MapTouchEvent {
    public final int action;
    public final int x;
    public final int y;
    public final float value;

    public MapTouchEvent(int action, int x, int y, float value) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
