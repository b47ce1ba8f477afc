package com.fenvovel.android.map;

public class MapPoint {
    public double latitude;
    public double longitude;
}
