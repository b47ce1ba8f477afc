/*
 * Public mutable input for LocationQueryProto. A value has no effect on output unless its has-flag
 * is also set to true. The package-private constructor limits creation to this package.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LocationQueryProtoBuilder
{
    public double lat;

    public boolean hasLat = false;

    public double lon;

    public boolean hasLon = false;

    public String queryStr;

    public boolean hasQueryStr = false;

    public int listSize;

    public boolean hasListSize = false;

    public String transactionId;

    public boolean hasTransactionId = false;

    LocationQueryProtoBuilder()
    {
    }

}
