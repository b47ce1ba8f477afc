/*
 * Supplies an int array of coordinates and reports whether it is currently available.
 */
package com.fenvovel.ui.citizen;

public interface RouteDataSource
{
    public int[] getCoordinates();

    public boolean isAvailable();
}
