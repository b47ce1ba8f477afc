package com.fenvovel.android.map;

/**
 * Camera position and heading of a view.
 */
public class ViewState {
    public double latitude;
    public double longitude;
    public float heading;
}
