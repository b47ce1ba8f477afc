/*
 * Static helpers that add up the byte size of protocol buffer fields before they are written. Each
 * sizeOf method adds a.b of the field number to a value part, which is either fixed (8 for double,
 * 1 for bool, 4 for float) or worked out from the value. sizeOfRepeated walks a Vector and sums
 * the single-field helper for every element, chosen by type id. Instances only carry a key and a
 * ProxyRequest.
 */
package com.fenvovel.data.serverproxy;

import java.util.Vector;

import net.jarlehansen.protobuf.javame.original.output.a;

/**
 * ProtoFieldSizer, a helper class to calculate sizes of protocol buffer fields.
 *
 */
public class ProtoFieldSizer {

    /**
     * Non-negative values use a.d for the value part. A negative int takes a fixed 10 bytes, the
     * same count sizeOfLong gives any negative long, because its top bit is set.
     */
    public static int sizeOfInt(final int fieldNumber, final int value) {
        if (value >= 0) {
            return a.b(fieldNumber) + a.d(value);
        } else {
            return a.b(fieldNumber) + 10;
        }
    }

    /**
     * Counts value bytes in 7-bit groups, the protocol buffer varint length; each mask tests for
     * bits above the next group. For example, 300 has bit 8 set, so it fails the first mask (bits
     * above 7), passes the second (bits above 14) and gives 2; 127 gives 1; any negative value
     * falls through to the last return and gives 10.
     */
    public static int sizeOfLong(final int fieldNumber, final long value) {
        long tmp = value;
        if ((tmp & 0xffffffffffffff80L) == 0L) {
            return a.b(fieldNumber) + 1;
        }
        if ((tmp & 0xffffffffffffc000L) == 0L) {
            return a.b(fieldNumber) + 2;
        }
        if ((tmp & 0xffffffffffe00000L) == 0L) {
            return a.b(fieldNumber) + 3;
        }
        if ((tmp & 0xfffffffff0000000L) == 0L) {
            return a.b(fieldNumber) + 4;
        }
        if ((tmp & 0xfffffff800000000L) == 0L) {
            return a.b(fieldNumber) + 5;
        }
        if ((tmp & 0xfffffc0000000000L) == 0L) {
            return a.b(fieldNumber) + 6;
        }
        if ((tmp & 0xfffe000000000000L) == 0L) {
            return a.b(fieldNumber) + 7;
        }
        if ((tmp & 0xff00000000000000L) == 0L) {
            return a.b(fieldNumber) + 8;
        }
        if ((tmp & 0x8000000000000000L) == 0L) {
            return a.b(fieldNumber) + 9;
        }
        return a.b(fieldNumber) + 10;
    }

    public static int sizeOfDouble(final int fieldNumber, final double value) {
        return a.b(fieldNumber) + 8;
    }

    public static int sizeOfBool(final int fieldNumber, final boolean value) {
        return a.b(fieldNumber) + 1;
    }

    public static int sizeOfEnum(final int fieldNumber, final int valuePrint) {
        return a.b(fieldNumber)
                + a.d(valuePrint) + valuePrint;
    }

    public static int sizeOfMessage(final int fieldNumber,
            final net.jarlehansen.protobuf.javame.a subMessage) {
        // A null sub-message adds nothing, so an absent optional message field costs 0.
        if (subMessage == null) {
            return 0;
        }
        return a.b(fieldNumber)
                + a.d(subMessage.a()) + subMessage.a();
    }

    // Data members

    public String key;

    public ProxyRequest request;

    public Vector items;

    /**
     * Type ids: 1 string, 2 int, 3 long, 4 double, 5 float, 6 message,
     * 7 boolean, 8 enum.
     */
    public static int sizeOfRepeated(final int fieldNumber, final int type,
            final Vector values) {
        int size = 0;
        int i = 0;
        // A null Vector gives 0, and so does an empty one, since no loop runs.
        if (values == null) {
            return size;
        }
        // Each element is cast to the wrapper class for the type id, so an element of another
        // class throws ClassCastException. Every element is counted with its own field-number
        // part; for example, three Doubles on one field give 3 * (a.b(fieldNumber) + 8).
        switch (type) {
        case 7:
            for (i = 0; i < values.size(); i++) {
                size += sizeOfBool(fieldNumber,
                        ((Boolean) values.elementAt(i)).booleanValue());
            }
            return size;
        case 4:
            for (i = 0; i < values.size(); i++) {
                size += sizeOfDouble(fieldNumber,
                        ((Double) values.elementAt(i)).doubleValue());
            }
            return size;
        case 8:
            for (i = 0; i < values.size(); i++) {
                size += sizeOfEnum(fieldNumber,
                        ((net.jarlehansen.protobuf.javame.b) values.elementAt(i))
                        .d());
            }
            return size;
        case 5:
            for (i = 0; i < values.size(); i++) {
                ((Float) values.elementAt(i)).floatValue();

                // A float always takes 4 value bytes; the cast above still rejects elements that
                // are not Float.
                size += a.b(fieldNumber) + 4;
            }
            return size;
        case 2:
            for (i = 0; i < values.size(); i++) {
                size += sizeOfInt(fieldNumber,
                        ((Integer) values.elementAt(i)).intValue());
            }
            return size;
        case 3:
            for (i = 0; i < values.size(); i++) {
                size += sizeOfLong(fieldNumber,
                        ((Long) values.elementAt(i)).longValue());
            }
            return size;
        case 6:
            for (i = 0; i < values.size(); i++) {
                size += sizeOfMessage(fieldNumber,
                        (net.jarlehansen.protobuf.javame.a) values.elementAt(i));
            }
            return size;
        case 1:
            for (i = 0; i < values.size(); i++) {
                size += a.a(fieldNumber, (String) values.elementAt(i));
            }
            return size;
        }
        // Reached only for a type id outside 1 to 8.
        throw new IllegalArgumentException("The data type was not found, the id used was " + type);
    }

    private ProtoFieldSizer() {
    }

    /**
     * key and request are only stored here; the static sizing methods never read them.
     */
    public ProtoFieldSizer(final String key, final ProxyRequest request) {
        this.key = key;
        this.request = request;
    }

}
