/*
 * Plain holder of the four values and their has flags, written directly by same-package code
 * before GeoSearchRequest copies them.
 */
package com.fenvovel.j2me.framework.protocol;

public final class GeoSearchRequestBuilder
{
    double lat;
    boolean hasLat;
    double lon;
    boolean hasLon;
    String showTerm;
    boolean hasShowTerm;
    String searchTerm;
    boolean hasSearchTerm;

    GeoSearchRequestBuilder()
    {
    	hasLat = false;
    	hasLon = false;
    	hasShowTerm = false;
    	hasSearchTerm = false;
    }
}
