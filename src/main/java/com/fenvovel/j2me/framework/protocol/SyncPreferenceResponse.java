/*
 * Parses a response carrying a status code, an error text and a nested UserPreferences, and can
 * write, size and print it again. parseFrom reads tags into a SyncPreferenceResponseBuilder and
 * hands field 3's bytes to UserPreferences.mergeFrom. The constructor then copies the builder, and
 * from then on the has-flags alone decide what a(), d() and toString() include.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SyncPreferenceResponse extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by the outer reader and by each nested reader built in parseFrom.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final UserPreferences syncPreference;
    private final boolean hasSyncPreference;

    SyncPreferenceResponse(SyncPreferenceResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.syncPreference = builder.syncPreference;
        this.hasSyncPreference = builder.hasSyncPreference;
    }

    /**
     * getStatus() returns the builder default 0 when tag 1 never appears, the same as a sent 0, so
     * callers of that getter cannot tell the two apart. A null error message behaves the same way.
     */
    public static SyncPreferenceResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        int tag = input.e();
        SyncPreferenceResponseBuilder builder = new SyncPreferenceResponseBuilder();

        // Ends on the first e() value that is zero or below; unknown positive tags go to f() and
        // reading continues.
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

                    // Each element gets its own fresh builder and UserPreferences, but
                    // syncPreference is overwritten each time, so only the last is kept. No
                    // elements leaves hasSyncPreference false.
                    for(int i = 0; i < data2.size(); ++i) {
                        byte[] tmp = (byte[])data2.elementAt(i);
                        UserPreferencesBuilder newBuilder = UserPreferences.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a it = new net.jarlehansen.protobuf.javame.input.a(tmp, tagHandler);

                        // mergeFrom returns false for a tag outside 1 to 5, which stops this loop;
                        // nested fields after such a tag are not read.
                        for(boolean chk = true; chk; chk = UserPreferences.mergeFrom(it, newBuilder, it.e())) {
                            ;
                        }

                        builder.syncPreference = new UserPreferences(newBuilder);
                        builder.hasSyncPreference = true;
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

        return new SyncPreferenceResponse(builder);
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

        // The length passed here is UserPreferences.d(), which must count exactly what
        // UserPreferences.a() passes on, or the nested bytes will not line up.
        if (this.hasSyncPreference) {
            // nested message: tag and length first, then its fields
            output.b(3, this.syncPreference.d());
            this.syncPreference.a(output);
        }

    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Null unless field 3 was parsed.
     */
    public final UserPreferences getSyncPreference() {
        return this.syncPreference;
    }

    /**
     * Sums a term for each flagged field; field 3's term is computed from the nested d(), the same
     * value a() uses for its length.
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

        if (this.hasSyncPreference) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.syncPreference.d());
        }

        return size;
    }


    /**
     * Prints flagged fields only. With status 1 and errorMessage "x" parsed, the text ends in
     * SyncPreferenceResponse(status = 1   errorMessage = x   ).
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

        if (this.hasSyncPreference) {
            toString = toString + "syncPreference = " + syncPreference + "   ";
        }

        return toString + ")";
    }
}
