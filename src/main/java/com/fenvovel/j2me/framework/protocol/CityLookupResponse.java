/*
 * Decodes a reply of six optional fields (status, errorMessage, lat, lon, radius, cityData) from a
 * byte array in parseFrom, and can pass the same fields back out through a(), d() and the getters.
 * parseFrom fills a CityLookupResponseBuilder field by field and then hands it to the
 * package-private constructor, which copies every value and flag. Each Set flag decides whether
 * a(), d() and toString include that field. The getters return the stored value regardless, so an
 * absent status reads as 0 and an absent string as null.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class CityLookupResponse extends net.jarlehansen.protobuf.javame.b {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    private final int status;
    private final boolean statusSet;

    private final String errorMessage;
    private final boolean errorMessageSet;

    private final String lat;
    private final boolean latSet;

    private final String lon;
    private final boolean lonSet;

    private final String radius;
    private final boolean radiusSet;

    private final net.jarlehansen.protobuf.javame.a cityData;
    private final boolean cityDataSet;

    CityLookupResponse(CityLookupResponseBuilder builder) {
        status = builder.status;
        statusSet = builder.statusSet;

        errorMessage = builder.errorMessage;
        errorMessageSet = builder.errorMessageSet;

        lat = builder.lat;
        latSet = builder.latSet;

        lon = builder.lon;
        lonSet = builder.lonSet;

        radius = builder.radius;
        radiusSet = builder.radiusSet;

        cityData = builder.cityData;
        cityDataSet = builder.cityDataSet;
    }

    /**
     * Reads field numbers from input.e() until one is not positive. Each recognised number from 1
     * to 6 stores its value in the builder and sets its flag, and a repeated number overwrites the
     * earlier value.
     */
    public static CityLookupResponse parseFrom(byte[] aData) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        com.fenvovel.j2me.framework.protocol.CityLookupResponseBuilder builder = new CityLookupResponseBuilder();

        boolean field
                = false;
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(aData, tagHandler);
        int fieldNumber = input.e();
        while (fieldNumber > 0) {
            field = false;
            // The switches are nested: each default falls into the next switch, which tests one
            // more field number. So at most one case matches per pass, and field stays false when
            // none of 1 to 6 matches.
            switch (fieldNumber) {
            case 1:
                // Field 1 is an int from input.a(), fields 2 to 5 are strings from input.a_3.b(),
                // and field 6 is the library's a type from input.d().
                builder.status = input.a();
                builder.statusSet = true;
                field = true;
                break;
            default:
                ;
                switch (fieldNumber) {
                case 2:
                    builder.errorMessage = input.a_3.b();
                    builder.errorMessageSet = true;
                    field = true;
                    break;
                default:
                    ;
                    switch (fieldNumber) {
                    case 3:
                        builder.lat = input.a_3.b();
                        builder.latSet = true;
                        field = true;
                        break;
                    default:
                        ;
                        switch (fieldNumber) {
                        case 4:
                            builder.lon = input.a_3.b();
                            builder.lonSet = true;
                            field = true;
                            break;
                        default:
                            ;
                            switch (fieldNumber) {
                            case 5:
                                builder.radius = input.a_3.b();
                                builder.radiusSet = true;
                                field = true;
                                break;
                            default:
                                ;
                                switch (fieldNumber) {
                                case 6:
                                    builder.cityData = input.d();
                                    builder.cityDataSet = true;
                                    field = true;
                                    break;
                                default:
                                    ;
                                }

                            }

                        }

                    }

                }

            }

            // Only a number with no matching case reaches input.f(). For example, bytes holding
            // field 2 then field 9 set errorMessage on the first pass and call input.f() on the
            // second.
            if (!field) {
                input.f();
            }

            fieldNumber = input.e();
        }

        // Fields never seen keep the builder defaults, 0 or null, with their flags false.
        return new CityLookupResponse(builder);
    }

    public final int getStatus() {
        return status;
    }

    /**
     * Passes each set field to aOut.a with its field number, in order 1 to 6, and leaves unset
     * fields out entirely.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a aOut) throws UnsupportedEncodingException {
        if (statusSet) {
            aOut.a(1, status);
        }

        if (errorMessageSet) {
            aOut.a(2, errorMessage);
        }

        if (latSet) {
            aOut.a(3, lat);
        }

        if (lonSet) {
            aOut.a(4, lon);
        }

        if (radiusSet) {
            aOut.a(5, radius);
        }

        if (cityDataSet) {
            aOut.a(6, cityData);
        }

    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getLat() {
        return lat;
    }

    /**
     * Counts exactly the set fields that a() passes: status through ProtoFieldSizer.sizeOfInt,
     * cityData through ProtoFieldSizer.sizeOfMessage and the strings through the library helper.
     * Any field added to a() needs a matching term here.
     */
    @Override
    public final int d() {
        int d = 0;
        if (statusSet) {
            d += ProtoFieldSizer.sizeOfInt(1, status);
        }

        if (errorMessageSet) {
            d += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }

        if (latSet) {
            d += net.jarlehansen.protobuf.javame.original.output.a.a(3, lat);
        }

        if (lonSet) {
            d += net.jarlehansen.protobuf.javame.original.output.a.a(4, lon);
        }

        if (radiusSet) {
            d += net.jarlehansen.protobuf.javame.original.output.a.a(5, radius);
        }

        if (cityDataSet) {
            d += ProtoFieldSizer.sizeOfMessage(6, cityData);
        }

        return d;
    }

    public final String getLon() {
        return lon;
    }

    public final String getRadius() {
        return radius;
    }

    public final net.jarlehansen.protobuf.javame.a getCityData() {
        return cityData;
    }

    /**
     * Lists only set fields, each followed by three spaces, e.g. "…CityLookupResponse(status = 0
     * lat = 52.1   )". cityData is shown through its own toString.
     */
    @Override
    public final String toString() {
        String ret = getClass().getName() + "(";
        if (statusSet) {
            ret += "status = " + status + "   ";
        }

        if (errorMessageSet) {
            ret += "errorMessage = " + errorMessage + "   ";
        }

        if (latSet) {
            ret += "lat = " + lat + "   ";
        }

        if (lonSet) {
            ret += "lon = " + lon + "   ";
        }

        if (radiusSet) {
            ret += "radius = " + radius + "   ";
        }

        if (cityDataSet) {
            ret += "cityData = " + cityData + "   ";
        }

        ret = ret + ")";
        return ret;
    }
}
