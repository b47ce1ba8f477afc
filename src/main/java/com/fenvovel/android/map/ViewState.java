package com.fenvovel.android.map;

/**
 * Camera position of a view.
 */
public class ViewState {
    public double latitude;
    public double longitude;
}
