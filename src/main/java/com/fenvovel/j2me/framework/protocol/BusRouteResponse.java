/*
 * Parses a bus route reply from bytes into a status, an error message and one RouteList, each with
 * a set-flag. parseFrom drives the whole read itself: it fills a BusRouteResponseBuilder tag by
 * tag, hands each nested route to RouteList.readField, and then builds the object through the
 * package-private constructor. a(output), d() and toString then use the flags so that only fields
 * that arrived are included.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class BusRouteResponse
        extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by the top-level input and by every nested RouteList input in parseFrom.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final RouteList busRoute;
    private final boolean hasBusRoute;

    BusRouteResponse(BusRouteResponseBuilder builder) {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        busRoute = builder.busRoute;
        hasBusRoute = builder.hasBusRoute;
    }

    /**
     * Takes tags from input.e() until one is 0 or negative. Tags 1 to 3 fill the builder, and any
     * other tag is handed to input.f() before the next tag is taken. Unlike the nested loops, an
     * unknown tag here does not end parsing.
     */
    public static BusRouteResponse parseFrom(byte[] data)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        int tag = input.e();

        BusRouteResponseBuilder builder = new BusRouteResponseBuilder();
        while (tag > 0) {
            boolean isResolved = false;
            switch (tag) {
                case 1:
                    builder.status = input.a();
                    builder.hasStatus = true;
                    isResolved = true;

                    break;
                case 2:
                    builder.errorMessage = input.a_3.b();
                    builder.hasErrorMessage = true;
                    isResolved = true;

                    break;
                case 3:
                    // Each byte array in this Vector is parsed into a fresh RouteList, and
                    // busRoute is overwritten each time. With two elements only the second is
                    // kept, and an empty Vector leaves hasBusRoute false.
                    Vector bytesVector = input.a(3);
                    for (int i = 0; i < bytesVector.size(); i++) {
                        byte[] bytes = (byte[]) bytesVector.elementAt(i);
                        RouteListBuilder subBuilder = RouteList.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);

                        int subTag;
                        for (boolean subResolved = true;
                             subResolved; subResolved = RouteList.readField(subInput, subBuilder, subTag)) {
                            subTag = subInput.e();
                        }

                        builder.busRoute = new RouteList(subBuilder);
                        builder.hasBusRoute = true;
                    }


                    // Tag 3 is marked resolved even when its Vector was empty, so input.f() is not
                    // called for it.
                    isResolved = true;
            }

            if (!isResolved) {
                input.f();
            }

            tag = input.e();
        }

        return new BusRouteResponse(builder);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }

        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }

        // Uses the same nested pattern as the request: the field number and busRoute.d() go to
        // output.b, then the route's own a(output) runs.
        if (hasBusRoute) {
            output.b(3, busRoute.d());
            this.busRoute.a(output);
        }
    }

    public String getErrorMessage() {
        return errorMessage;

    }

    public RouteList getBusRoute() {
        return busRoute;

    }

    /**
     * Sizes the status with sizeOfInt, the message with the library's string sizing, and the route
     * with sizeOfEnum applied to busRoute.d(), each only when its flag is set.
     */
    @Override
    public int d() {
        int size = 0;
        if (hasStatus) {
            size += ProtoFieldSizer.sizeOfInt(1, status);
        }

        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }

        if (hasBusRoute) {
            size += ProtoFieldSizer.sizeOfEnum(3, busRoute.d());
        }
        return size;
    }

    /**
     * Labels the route as busRouteResponse rather than busRoute.
     */
    public String toString() {
        String output = getClass().getName() + "(";
        if (hasStatus) {
            output = output + "status = " + status + "   ";
        }

        if (hasErrorMessage) {
            output = output + "errorMessage = " + errorMessage + "   ";
        }

        if (hasBusRoute)
            output += "busRouteResponse = " + busRoute + "   ";

        output += ")";
        return output;
    }
}
