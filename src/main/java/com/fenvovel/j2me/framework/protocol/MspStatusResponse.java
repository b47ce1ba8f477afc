/*
 * Decodes a reply whose status (field 1) and mspStatusInfo (field 3) are required and whose
 * errorMessage (field 2) is optional. parseFrom collects fields into an MspStatusResponseBuilder,
 * parsing each field-3 entry into an MspStatus through its own input and MspStatus.readField. The
 * constructor then checks the two required flags. Because it rejects a builder lacking either one,
 * a(), d() and toString use status and mspStatusInfo without flag checks.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MspStatusResponse extends net.jarlehansen.protobuf.javame.b {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    private final int status;

    private final String errorMessage;
    private final boolean errorMessageSet;

    private final MspStatus mspStatusInfo;

    MspStatusResponse(MspStatusResponseBuilder builder) {
        // Throws the library exception c unless both flags are true. A payload carrying only field
        // 1 fails with a message ending "status:true mspStatusInfo:false".
        if (builder.statusSet && builder.mspStatusInfoSet) {
            status = builder.status;
            errorMessage = builder.errorMessage;
            errorMessageSet = builder.errorMessageSet;

            mspStatusInfo = builder.mspStatusInfo;
        } else {
            throw new net.jarlehansen.protobuf.javame.c("Not all required fields were included (false = not included in message),  status:" + builder.statusSet + " mspStatusInfo:" + builder.mspStatusInfoSet);
        }
    }

    public static MspStatusResponse parseFrom(byte[] aData)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        MspStatusResponseBuilder builder = new MspStatusResponseBuilder();

        boolean done = false;
        byte[] bytes;
        MspStatusBuilder subBuilder;
        boolean field
                = false;
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(aData, tagHandler);
        // Reads numbers while input.e() gives a positive value, and calls input.f() only for a
        // number that matches no case.
        int fieldNumber = input.e();
        while (fieldNumber > 0) {
            field = false;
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
                                    // The Vector from input.a(3) holds elements that are cast to
                                    // byte arrays. Each element gets a fresh MspStatusBuilder and
                                    // its own input sharing tagHandler, so entries never mix. Each
                                    // built MspStatus replaces the previous one, so only the final
                                    // entry is kept.
                                    Vector bytesV = input.a(3);
                                    for (int index = 0;
                                         index < bytesV.size(); ++index) {
                                        bytes = (byte[]) bytesV.elementAt(index);
                                        subBuilder = MspStatus.newBuilder();
                                        net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bytes,
                                                tagHandler);
                                        done = true;
                                        // readField gets the next number from subInput.e() on
                                        // every call, and this loop ends only when readField
                                        // returns false.
                                        while (done) {
                                            done = MspStatus.readField(
                                                    subInput, subBuilder,
                                                    subInput.e());
                                        }

                                        builder.mspStatusInfo = new MspStatus(
                                                subBuilder);
                                        builder.mspStatusInfoSet = true;
                                    }

                                    field = true;
                                    break;
                                default:
                                    ;
                            }

                    }

            }

            if (!field) {
                input.f();
            }

            fieldNumber = input.e();
        }

        return new MspStatusResponse(builder);
    }

    public final int getStatus() {
        return status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a aOut) throws UnsupportedEncodingException {
        aOut.a(1, status);
        if (errorMessageSet) {
            aOut.a(2, errorMessage);
        }

        // aOut.b receives field number 3 with mspStatusInfo.d(), and only then does mspStatusInfo
        // write through the same aOut. The two calls keep this order.
        aOut.b(3, mspStatusInfo.d());
        mspStatusInfo.a(aOut);
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final MspStatus getMspStatusInfo() {
        return mspStatusInfo;
    }

    /**
     * Counts status and the optional errorMessage the same way a() includes them. It then adds a
     * field-3 term from ProtoFieldSizer.sizeOfEnum applied to mspStatusInfo.d().
     */
    @Override
    public final int d() {
        int d = 0;
        d += ProtoFieldSizer.sizeOfInt(1, status);
        if (errorMessageSet) {
            d += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }

        int l_d = mspStatusInfo.d();
        d += ProtoFieldSizer.sizeOfEnum(3, l_d);
        return d;
    }

    @Override
    public final String toString() {
        String ret = getClass().getName() + "(";
        // status and mspStatusInfo always appear and errorMessage only when set, e.g.
        // "…MspStatusResponse(status = 0   mspStatusInfo = …   )".
        ret += "status = " + status + "   ";
        if (errorMessageSet) {
            ret += "errorMessage = " + errorMessage + "   ";
        }

        ret += "mspStatusInfo = " + mspStatusInfo + "   ";
        ret = ret + ")";
        return ret;
    }
}
