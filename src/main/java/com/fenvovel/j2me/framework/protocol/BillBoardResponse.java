/*
 * Top-level reply holding a status, an optional error message and a list of AdsInfo ads. parseFrom
 * reads tag numbers from a byte array until it gets a non-positive one and fills a
 * BillBoardResponseBuilder. It parses each tag-3 entry as a nested AdsInfo by calling
 * AdsInfo.parseField in a loop. The a and d overrides visit status and errorMessage only when
 * flagged, while the ad list is always passed with tag 3.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class BillBoardResponse extends net.jarlehansen.protobuf.javame.b {

    /**
     * Used both for the top-level input and for each nested ad input in parseFrom.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int status;
    private final String errorMessage;
    private final Vector billBoardAds;
    private final boolean hasStatus;
    private final boolean hasErrorMessage;

    /**
     * billBoardAds is the builder's own Vector, so ads added through the builder or through
     * getBillBoardAds later also appear in this response.
     */
    BillBoardResponse(BillBoardResponseBuilder billboardresponsebuilder) {
        status = billboardresponsebuilder.status;
        hasStatus = billboardresponsebuilder.hasStatus;
        errorMessage = billboardresponsebuilder.errorMessage;
        hasErrorMessage = billboardresponsebuilder.hasErrorMessage;
        billBoardAds = billboardresponsebuilder.billBoardAds;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }
        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }
        // The ad list is passed with tag 3 whether or not any ad was parsed.
        output.a(3, 8, billBoardAds);
    }

    @Override
    public int d() {
        int i = 0;
        if (hasStatus) {
            i = 0 + ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        i += ProtoFieldSizer.sizeOfRepeated(3, 8, billBoardAds);
        return i;
    }

    public static BillBoardResponse parseFrom(byte[] bytes)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
        // The first tag is read before the loop; each pass handles it and then reads the next, and
        // a value of 0 or below ends parsing.
        int i = input.e();
        BillBoardResponseBuilder billboardresponsebuilder = new BillBoardResponseBuilder();
        do {
            if (i <= 0) {
                break;
            }
            boolean flag = true;
            switch (i) {
                case 1: {
                    // A repeated tag 1 or 2 overwrites the earlier value.
                    billboardresponsebuilder.status = input.a();
                    billboardresponsebuilder.hasStatus = true;
                    break;
                }

                case 2: {
                    billboardresponsebuilder.errorMessage = input.a_3.b();
                    billboardresponsebuilder.hasErrorMessage = true;
                    break;
                }

                case 3: {
                    // Every byte array under tag 3 becomes one AdsInfo appended in order, so
                    // repeated tag-3 entries accumulate rather than replace one another.
                    Vector vector = input.a(3);
                    for (int j = 0; j < vector.size(); j++) {
                        byte[] nestedBytes = (byte[]) vector.elementAt(j);
                        AdsInfoBuilder adsinfobuilder = AdsInfo.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a nestedInput =
                                new net.jarlehansen.protobuf.javame.input.a(nestedBytes, tagHandler);
                        // reads fields until the parser reports an unhandled tag
                        boolean parsed = true;
                        while (parsed) {
                            parsed = AdsInfo.parseField(nestedInput, adsinfobuilder, nestedInput.e());
                        }
                        AdsInfo adsinfo = new AdsInfo(adsinfobuilder);
                        if (!billboardresponsebuilder.hasBillBoardAds) {
                            billboardresponsebuilder.hasBillBoardAds = true;
                        }
                        billboardresponsebuilder.billBoardAds.addElement(adsinfo);
                    }

                    break;
                }

                default: {
                    flag = false;
                    break;
                }
            }
            // An unrecognised tag number leads to input.f() before the next tag is read, so
            // parsing continues instead of ending, unlike the nested parseField loops, which stop
            // on false.
            if (!flag) {
                input.f();
            }
            i = input.e();
        } while (true);
        return new BillBoardResponse(billboardresponsebuilder);
    }

    public String toString() {
        // Status and error message appear only when flagged; the ad list always appears, printed
        // through Vector's toString.
        String s = getClass().getName() + "(";
        if (hasStatus) {
            s = s + "status = " + status + "   ";
        }
        if (hasErrorMessage) {
            s = s + "errorMessage = " + errorMessage + "   ";
        }
        s = s + "billBoardAds = " + billBoardAds + "   ";
        return s + ")";
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Vector getBillBoardAds() {
        return billBoardAds;
    }

    public int getStatus() {
        return status;
    }

    static {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
