/*
 * Carries a location query of latitude, longitude, query text, list size and transaction id, and
 * each value has its own has-flag. A caller sets public fields on a LocationQueryProtoBuilder and
 * passes it to the public constructor. a() then writes only the flagged fields in tag order 1 to
 * 5, and d() totals their sizes.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;

public final class LocationQueryProto extends net.jarlehansen.protobuf.javame.b
{
    private final double lat;
    private final boolean hasLat;
    private final double lon;
    private final boolean hasLon;
    private final String queryStr;
    private final boolean hasQueryStr;
    private final int listSize;
    private final boolean hasListSize;
    private final String transactionId;
    private final boolean hasTransactionId;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Copies values and flags as given. A value whose flag is false is kept but ignored by a(),
     * d() and toString, so lat = 1.5 with hasLat false writes nothing for tag 1.
     */
    public LocationQueryProto(LocationQueryProtoBuilder builder) {
        lat = builder.lat;
        hasLat = builder.hasLat;
        lon = builder.lon;
        hasLon = builder.hasLon;
        queryStr = builder.queryStr;
        hasQueryStr = builder.hasQueryStr;
        listSize = builder.listSize;
        hasListSize = builder.hasListSize;
        transactionId = builder.transactionId;
        hasTransactionId = builder.hasTransactionId;
    }

    public static LocationQueryProtoBuilder newBuilder() {
        return new LocationQueryProtoBuilder();
    }
    
    
    /**
     * Tag numbers must match those in d(): lat 1, lon 2, queryStr 3, listSize 4, transactionId 5.
     */
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasLat) {
            output.a(1, lat);
        }
        if (hasLon) {
            output.a(2, lon);
        }
        if (hasQueryStr) {
            output.a(3, queryStr);
        }
        if (hasListSize) {
            output.a(4, listSize);
        }
        if (hasTransactionId) {
            output.a(5, transactionId);
        }
    }
    
    /* (non-Javadoc)
     * @see net.jarlehansen.protobuf.javame.b#d()
     */
    public final int d() {
        // lat and lon are sized with sizeOfDouble to match their double type. listSize uses
        // sizeOfInt, and the two strings use the writer package's string helper. With no flags set
        // the total is 0.
        int size = 0;
        if (hasLat) {
            size += ProtoFieldSizer.sizeOfDouble(1, lat);
        }
        if (hasLon) {
            size += ProtoFieldSizer.sizeOfDouble(2, lon);
        }
        if (hasQueryStr) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, queryStr);
        }
        if (hasListSize) {
            size += ProtoFieldSizer.sizeOfInt(4, listSize);
        }
        if (hasTransactionId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, transactionId);
        }
        return size;
    }


    /**
     * Lists only flagged fields, each followed by three spaces.
     */
    public String toString() {
		String output = getClass().getName() + "(";
		if (hasLat) {
			output += "lat = " + lat + "   ";
		}
		if (hasLon) {
			output += "lon = " + lon + "   ";
		}
		if (hasQueryStr) {
			output += "queryStr = " + queryStr + "   ";
		}
		if (hasListSize) {
			output += "listSize = " + listSize + "   ";
		}
		if (hasTransactionId) {
			output += "transactionId = " + transactionId + "   ";
		}
		output += ")";
		return output;
	}
}
