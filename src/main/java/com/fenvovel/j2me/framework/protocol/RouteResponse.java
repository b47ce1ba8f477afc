/*
 * Decodes a route reply with optional status, errorMessage, destination and routeStyle, plus a
 * repeated list of via points, all gathered in a RouteResponseBuilder by parseFrom. Nested
 * FavoriteItem entries for fields 3 and 4 are each parsed from their own byte array through
 * FavoriteItem.mergeField and a fresh FavoriteItemBuilder. The package-private constructor copies
 * values and flags and takes over the builder's Vector for viaPoints. That Vector has no flag of
 * its own, so a() always passes it and d() always counts it, even when empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteResponse extends net.jarlehansen.protobuf.javame.b {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    private final int status;
    private final boolean statusSet;

    private final String errorMessage;
    private final boolean errorMessageSet;

    private final FavoriteItem destination;
    private final boolean destinationSet;

    /**
     * Shares the Vector instance created in RouteResponseBuilder. getViaPoints returns it
     * directly, so changes a caller makes to it show up in this response.
     */
    private final Vector viaPoints;

    private final int routeStyle;
    private final boolean routeStyleSet;

    RouteResponse(RouteResponseBuilder builder) {
        status = builder.status;
        statusSet = builder.statusSet;

        errorMessage = builder.errorMessage;
        errorMessageSet = builder.errorMessageSet;

        destination = builder.destination;
        destinationSet = builder.destinationSet;
        viaPoints = builder.viaPoints;

        routeStyle = builder.routeStyle;
        routeStyleSet = builder.routeStyleSet;
    }

    public static RouteResponse parseFrom(byte[] aData)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        RouteResponseBuilder builder = new RouteResponseBuilder();

        boolean done = false;
        byte[] bytes;
        FavoriteItemBuilder subBuilder;
        boolean field
                = false;
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(aData, tagHandler);
        // Reads field numbers while input.e() gives a positive value. field records whether a case
        // handled the current number, and input.f() is called only when none did.
        int fieldNumber = input.e();

        while (fieldNumber > 0) {
            field = false;
            // The nested switches test 1 to 5 in turn, each default passing to the next. Numbers
            // outside 1 to 5 fall through all of them with field still false.
            switch (fieldNumber) {
                case 1:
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
                                    // Every field-3 entry from input.a(3) is parsed in turn, and
                                    // each build replaces destination, so with two entries only
                                    // the second is kept.
                                    Vector bytesV = input.a(3);
                                    for (int index = 0; index < bytesV.size(); index++) {
                                        bytes = (byte[]) bytesV.elementAt(index);
                                        subBuilder = FavoriteItem.newBuilder();
                                        net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes,
                                                tagHandler);
                                        done = true;
                                        // mergeField receives the next number from subInput.e() on
                                        // each call, and the loop stops only when it returns
                                        // false.
                                        while (done) {
                                            done = FavoriteItem.mergeField(subInput,
                                                    subBuilder,
                                                    subInput.e());
                                        }

                                        builder.destination = subBuilder.build();
                                        builder.destinationSet = true;
                                    }

                                    field = true;
                                    break;

                                default:
                                    ;
                                    switch (fieldNumber) {
                                        case 4:
                                            // Each field-4 entry gets its own FavoriteItemBuilder,
                                            // so entries don't share values, and entries are
                                            // appended in the order received. Two entries yield a
                                            // Vector of size 2 with the first at index 0.
                                            Vector viaPointsBytesV = input.a(4);
                                            for (int index = 0;
                                                 index < viaPointsBytesV.size(); ++index) {
                                                bytes = (byte[]) viaPointsBytesV.elementAt(index);
                                                subBuilder = FavoriteItem.newBuilder();
                                                net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes,
                                                        tagHandler);
                                                done = true;
                                                while (done) {
                                                    done = FavoriteItem.mergeField(subInput,
                                                            subBuilder,
                                                            subInput.e());
                                                }

                                                FavoriteItem favoriteItem = subBuilder.build();
                                                if (!builder.viaPointsSet) {
                                                    builder.viaPointsSet = true;
                                                }

                                                builder.viaPoints.addElement(favoriteItem);
                                            }

                                            field = true;
                                            break;

                                        default:
                                            ;
                                            switch (fieldNumber) {
                                                case 5:
                                                    // routeStyle is an int from input.a(). hasRouteStyle
                                                    // later tells a received 0 apart from an absent
                                                    // field.
                                                    builder.routeStyle = input.a();
                                                    builder.routeStyleSet = true;
                                                    field = true;
                                                    break;

                                                default:
                                                    ;
                                            }

                                            break;
                                    }
                            }
                    }
            }

            if (!field) {
                input.f();
            }

            fieldNumber = input.e();
        }

        // Fields never seen keep the builder defaults, 0, null or an empty viaPoints Vector, with
        // their flags false.
        return new RouteResponse(builder);
    }

    public final int getStatus() {
        return status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a aOut) throws UnsupportedEncodingException {
        if (statusSet) {
            aOut.a(1, status);
        }

        if (errorMessageSet) {
            aOut.a(2, errorMessage);
        }

        if (destinationSet) {
            // aOut.b receives field 3 with destination.d() before destination writes itself
            // through the same aOut, so the two calls keep this order.
            aOut.b(3, destination.d());
            destination.a(aOut);
        }

        // Called with field number 4 for viaPoints whether or not the Vector has elements.
        aOut.a(4, 8, viaPoints);
        if (routeStyleSet) {
            aOut.a(5, routeStyle);
        }

    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final FavoriteItem getDestination() {
        return destination;
    }

    /**
     * Mirrors a(): flagged fields are counted only when set, and viaPoints always goes through
     * ProtoFieldSizer.sizeOfRepeated with the same arguments a() passes. destination is counted
     * through ProtoFieldSizer.sizeOfEnum over destination.d().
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

        if (destinationSet) {
            int l_d = destination.d();
            d += ProtoFieldSizer.sizeOfEnum(3, l_d);
        }

        d += ProtoFieldSizer.sizeOfRepeated(4, 8, viaPoints);
        if (routeStyleSet) {
            d += ProtoFieldSizer.sizeOfInt(5, routeStyle);
        }

        return d;
    }

    public final Vector getViaPoints() {
        return viaPoints;
    }

    public final int getRouteStyle() {
        return routeStyle;
    }

    /**
     * True only if the builder had routeStyleSet, which after parseFrom means field 5 appeared.
     * When it is false, getRouteStyle returns 0.
     */
    public final boolean hasRouteStyle() {
        return routeStyleSet;
    }

    @Override
    public final String toString() {
        String ret = getClass().getName() + "(";
        if (statusSet) {
            ret += "status = " + status + "   ";
        }

        if (errorMessageSet) {
            ret += "errorMessage = " + errorMessage + "   ";
        }

        if (destinationSet) {
            ret += "destination = " + destination + "   ";
        }

        // viaPoints always appears, printed by Vector.toString, e.g. "viaPoints = []   " when
        // empty.
        ret += "viaPoints = " + viaPoints + "   ";
        if (routeStyleSet) {
            ret += "routeStyle = " + routeStyle + "   ";
        }

        ret = ret + ")";
        return ret;
    }
}
