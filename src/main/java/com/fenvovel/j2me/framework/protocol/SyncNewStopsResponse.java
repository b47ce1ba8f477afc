/*
 * Parses a response with a status code, an error text and one nested FavoritesSyncResponse, and
 * can write, size and print it again. parseFrom walks the tags, fills a
 * SyncNewStopsResponseBuilder and hands it to the package-private constructor. The has-flags
 * copied there then decide which fields a(), d() and toString() include.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SyncNewStopsResponse extends net.jarlehansen.protobuf.javame.b {
    /**
     * Static, so one instance serves the outer reader and every nested FavoritesSyncResponse
     * reader in every parseFrom call.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final FavoritesSyncResponse syncNewStops;
    private final boolean hasSyncNewStops;

    SyncNewStopsResponse(SyncNewStopsResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.syncNewStops = builder.syncNewStops;
        this.hasSyncNewStops = builder.hasSyncNewStops;
    }

    /**
     * Fields missing from data keep the builder defaults, so getStatus() gives 0 and
     * getErrorMessage() gives null unless those tags appeared. A repeated tag 1 or 2 keeps the
     * last value read.
     */
    public static SyncNewStopsResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        int tag = input.e();
        SyncNewStopsResponseBuilder builder = new SyncNewStopsResponseBuilder();

        // Parsing goes on only while e() yields a value above zero; a zero or negative result ends
        // the loop and builds the response.
        for(; tag > 0; tag = input.e()) {
            boolean handled;
            switch(tag) {
            case 1:
                builder.status = input.a();
                builder.hasStatus = true;
                handled = true;
                break;
            case 2:
                builder.errorMessage = input.a_3.b();
                builder.hasErrorMessage = true;
                handled = true;
                break;
            case 3:
                    Vector data2 = input.a(3);

                    // An empty Vector leaves hasSyncNewStops false. With two elements both are
                    // parsed, but the second overwrites syncNewStops, so only the last one
                    // survives.
                    for(int i = 0; i < data2.size(); ++i) {
                        byte[] tmp = (byte[])data2.elementAt(i);
                        FavoritesSyncResponseBuilder newBuilder = FavoritesSyncResponse.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a it = new net.jarlehansen.protobuf.javame.input.a(tmp, tagHandler);

                        // mergeField is called at least once, with the nested reader's first e()
                        // value, and again until it returns false.
                        for(boolean chk = true; chk; chk = FavoritesSyncResponse.mergeField(it, newBuilder, it.e())) {
                            ;
                        }

                        builder.syncNewStops = new FavoritesSyncResponse(newBuilder);
                        builder.hasSyncNewStops = true;
                    }

                    handled = true;
                    break;
            default:
                handled = false;
                break;
            }

            // skip fields this message does not know
            if (!handled) {
                input.f();
            }
        }

        return new SyncNewStopsResponse(builder);
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, status);
        }

        if (this.hasErrorMessage) {
            output.a(2, errorMessage);
        }

        // The length for field 3 comes from FavoritesSyncResponse.d(), so that d() and its a()
        // must agree, or the length will not match the body that follows.
        if (this.hasSyncNewStops) {
            // nested message: tag and length first, then its fields
            output.b(3, this.syncNewStops.d());
            this.syncNewStops.a(output);
        }

    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Null when field 3 was absent; hasSyncNewStops() tells the two cases apart.
     */
    public final FavoritesSyncResponse getSyncNewStops() {
        return this.syncNewStops;
    }

    /**
     * Adds one term per field under the same has-flags that a() checks; any field added to a()
     * needs a matching term here.
     */
    @Override
    public final int d() {
        int size = 0;
        if (this.hasStatus) {
            size += ProtoFieldSizer.sizeOfInt(1, status);
        }

        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }

        if (this.hasSyncNewStops) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.syncNewStops.d());
        }

        return size;
    }


    public final boolean hasSyncNewStops() {
        return this.hasSyncNewStops;
    }


    /**
     * Only flagged fields appear, each followed by three spaces. A message parsed with just status
     * 0 prints com.fenvovel.j2me.framework.protocol.SyncNewStopsResponse(status = 0   ).
     */
    @Override
    public final String toString() {
        String toString = this.getClass().getName() + "(";
        if (this.hasStatus) {
            toString = toString + "status = " + status + "   ";
        }

        if (this.hasErrorMessage) {
            toString = toString + "errorMessage = " + errorMessage + "   ";
        }

        if (this.hasSyncNewStops) {
            toString = toString + "syncNewStops = " + syncNewStops + "   ";
        }

        return toString + ")";
    }
}
