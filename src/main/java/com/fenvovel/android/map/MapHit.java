package com.fenvovel.android.map;

/**
 * One thing under a tap: type 0 a map entry, 1 a map object, 2 an annotation, -1 anything else (the place under it, a MapPoint); bounds in pixels.
 */
public class MapHit {
    public long id;
    public int type = -1;
    public Object object;
    public float x;
    public float y;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
