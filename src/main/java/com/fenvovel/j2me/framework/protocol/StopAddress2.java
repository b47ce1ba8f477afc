/*
 * Holds a stop address: integer latitude, longitude and stop type, a geocoded flag, and seven
 * strings from first line to county, each paired with a has-flag. Values come from a
 * RequestBuilder whose generic fields map in order. intValue1 to 3 become latitude, longitude and
 * stop type, boolValue1 becomes geocoded, and stringValue1 to 7 become first line, label, city,
 * state, zip code, country and county. mergeFrom fills those builder fields for tags 1 to 11, and
 * a(output), d() and toString use the same numbering for flagged fields only.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class StopAddress2 extends net.jarlehansen.protobuf.javame.b
{
    private final int latitude;
    private final boolean hasLatitude;
    private final int longitude;
    private final boolean hasLongitude;
    private final int stopType;
    private final boolean hasStopType;
    private final boolean geocoded;
    private final boolean hasGeocoded;
    private final String firstLine;
    private final boolean hasFirstLine;
    private final String label;
    private final boolean hasLabel;
    private final String city	;
    private final boolean hasCity;
    private final String state;
    private final boolean hasState;
    private final String zipCode;
    private final boolean hasZipCode;
    private final String country;
    private final boolean hasCountry;
    private final String county;
    private final boolean hasCounty;

    /**
     * The mapping is positional: stringValueN feeds field number N + 4. So stringValue1 is
     * firstLine (5) and stringValue3 is city (7); swapping two lines here would attach text to the
     * wrong field.
     */
    StopAddress2(RequestBuilder b)
    {
        latitude = b.intValue1;
        hasLatitude = b.hasIntValue1;
        longitude = b.intValue2;
        hasLongitude = b.hasIntValue2;
        stopType = b.intValue3;
        hasStopType = b.hasIntValue3;
        geocoded = b.boolValue1;
        hasGeocoded = b.hasBoolValue1;
        firstLine = b.stringValue1;
        hasFirstLine = b.hasStringValue1 ;
        label = b.stringValue2;
        hasLabel = b.hasStringValue2;
        city	 = b.stringValue3;
        hasCity = b.hasStringValue3;
        state = b.stringValue4;
        hasState = b.hasStringValue4;
        zipCode = b.stringValue5;
        hasZipCode = b.hasStringValue5;
        country = b.stringValue6;
        hasCountry = b.hasStringValue6;
        county = b.stringValue7;
        hasCounty = b.hasStringValue7;
        
    }

    /**
     * Returns a fresh RequestBuilder, the type the constructor reads its values from.
     */
    public static RequestBuilder newBuilder()
    {
        return new RequestBuilder();
    }

    /**
     * Stores one field and raises its flag: tags 1 to 3 go to the int slots, 4 to the boolean
     * slot, and 5 to 11 to the string slots in order. Any other tag, such as 0 or 12, returns
     * false and leaves the builder unchanged.
     */
    static boolean mergeFrom(net.jarlehansen.protobuf.javame.input.a input, RequestBuilder builder, int tag)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean found = true;
        switch(tag)
        {
        case 1: // '\001'
            builder.intValue1 = input.a();
            builder.hasIntValue1 = true;
            break;

        case 2: // '\002'
            builder.intValue2 = input.a();
            builder.hasIntValue2 = true;
            break;

        case 3: // '\003'
            builder.intValue3 = input.a();
            builder.hasIntValue3 = true;
            break;

        case 4: // '\004'
            builder.boolValue1 = input.b();
            builder.hasBoolValue1 = true;
            break;
        case 5:
            // Tags 5 to 11 are all read through input.a_3.b(); only the target slot differs.
            builder.stringValue1 = input.a_3.b();
            builder.hasStringValue1 = true;
            break;
        case 6:
            builder.stringValue2 = input.a_3.b();
            builder.hasStringValue2 = true;
            break;
 
        case 7:
            builder.stringValue3 = input.a_3.b();
            builder.hasStringValue3 = true;
            break;
        case 8:
            builder.stringValue4 = input.a_3.b();
            builder.hasStringValue4 = true;
            break;
        case 9:
            builder.stringValue5 = input.a_3.b();
            builder.hasStringValue5 = true;
            break;
        case 10:
            builder.stringValue6 = input.a_3.b();
            builder.hasStringValue6 = true;
            break;
        case 11:
            builder.stringValue7 = input.a_3.b();
            builder.hasStringValue7 = true;
            break;
        default:
            found = false;
            break;
        }
        return found;
    }

    /**
     * Passes flagged fields in number order from 1 to 11: the three ints, then geocoded, then the
     * seven strings.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasLatitude)
            output.a(1, latitude);
        if(hasLongitude)
            output.a(2, longitude);
        if(hasStopType)
            output.a(3, stopType);
        if(hasGeocoded)
            output.a(4, geocoded);
        if(hasFirstLine)
            output.a(5, firstLine);
        if(hasLabel)
            output.a(6, label);
        if(hasCity)
            output.a(7, city	);
        if(hasState)
            output.a(8, state);
        if(hasZipCode)
            output.a(9, zipCode);
        if(hasCountry)
            output.a(10, country);
        if(hasCounty)
            output.a(11, county);
    }

    /**
     * There is no has-getter for latitude or longitude, so an unset coordinate reads as 0.
     */
    public final int getLatitude()
    {
        return latitude;
    }

    public final int getLongitude()
    {
        return longitude;
    }

    /**
     * Sizes the flagged fields in the same order as a(output): ProtoFieldSizer for the ints and
     * the boolean, and the library size function for the strings. Keep this method and a(output)
     * in step when a field is added.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasLatitude)
            size += ProtoFieldSizer.sizeOfInt(1, latitude);
        if(hasLongitude)
            size += ProtoFieldSizer.sizeOfInt(2, longitude);
        if(hasStopType)
            size += ProtoFieldSizer.sizeOfInt(3, stopType);
        if(hasGeocoded)
            size += ProtoFieldSizer.sizeOfBool(4, geocoded);
        if(hasFirstLine)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, firstLine);
        if(hasLabel)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, label);
        if(hasCity)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(7, city	);
        if(hasState)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(8, state);
        if(hasZipCode)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, zipCode);
        if(hasCountry)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, country);
        if(hasCounty)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(11, county);
        return size;
    }

    public final int getStopType()
    {
        return stopType;
    }

    /**
     * Returns false both when geocoded was sent as false and when it was absent.
     */
    public final boolean isGeocoded()
    {
        return geocoded;
    }

    /**
     * The string getters return null for any field that was never set.
     */
    public final String getFirstLine()
    {
        return firstLine;
    }
    public final String getLabel()
    {
        return label;
    }


    public final String getCity()
    {
        return city	;
    }
    public final String getState()
    {
        return state;
    }
    public final String getZipCode()
    {
        return zipCode;
    }
    public final String getCountry()
    {
        return country;
    }
    public final String getCounty()
    {
        return county;
    }

    /**
     * The labels come from the literal text, not the field names, so geocoded shows as
     * "isGeocoded". For example, stop type 2 and label "Home" give
     * "com.fenvovel.j2me.framework.protocol.StopAddress2(stopType = 2   label = Home   )".
     */
    public final String toString()
    {
        String val = super.getClass().getName() + "(";
        if(hasLatitude)
            val = val + "latitude = " + latitude + "   ";
        if(hasLongitude)
            val = val + "lotitude = " + longitude + "   ";
        if(hasStopType)
            val = val + "stopType = " + stopType + "   ";
        if(hasGeocoded)
            val = val + "isGeocoded = " + geocoded + "   ";
        if(hasFirstLine)
            val = val + "firstLine = " + firstLine + "   ";
        if(hasLabel)
            val = val + "label = " + label + "   ";
        if(hasCity)
            val = val + "city = " + city	+"   ";
        if(hasState)
            val = val + "state = " + state + "   ";
        if(hasZipCode)
            val = val + "zipCode = " + zipCode + "   ";
        if(hasCountry)
            val = val + "country = " + country + "   ";
        if(hasCounty)
            val = val + "county = " + county + "   ";
        val = val + ")";
        return val;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

}
