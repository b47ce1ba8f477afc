/*
 * Mutable fields filled by CNLocationSearchResponse.parseFrom. Each value is paired with a flag
 * that starts false and is set when that field is read.
 */
package com.fenvovel.j2me.framework.protocol;

public final class CNLocationSearchResponseBuilder
{
    int status;
    String errorMessage;
    StopAddress stop;
    long locationTimeStamp;
    String locationStatus;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasStop = false;
    boolean hasLocationTimeStamp = false;
    boolean hasLocationStatus = false;

    CNLocationSearchResponseBuilder() {}
}
