/*
 * Holds an item id and a list of strings, built through ItemKeyValuesBuilder. mergeField fills the
 * builder tag by tag, and the constructor then takes over its values. The id is optional and
 * guarded by a flag. The list has no flag, and a, d and toString always include it, even when it
 * is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ItemKeyValues extends net.jarlehansen.protobuf.javame.b {
    private final int itemId;
    private final boolean hasItemId;
    /**
     * The builder's Vector itself, not a copy. Anything added to the builder after construction
     * also appears here.
     */
    private final Vector keyValue;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    ItemKeyValues(ItemKeyValuesBuilder builder) {
        this.itemId = builder.itemId;
        this.hasItemId = builder.hasItemId;
        this.keyValue = builder.keyValue;
    }

    /**
     * Tag 1 overwrites itemId on each occurrence. Each tag 2 occurrence appends one string, so
     * repeated entries form a list in arrival order. Any other tag returns false and changes
     * nothing.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, ItemKeyValuesBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean fieldFound = true;
        switch(tag) {
        case 1:
            builder.itemId = input.a();
            builder.hasItemId = true;
            break;
        case 2:
            String val = input.a_3.b();
            if (!builder.hasKeyValue) {
                builder.hasKeyValue = true;
            }
            builder.keyValue.addElement(val);
            break;
        default:
            fieldFound = false;
        }
        return fieldFound;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasItemId) {
            output.a(1, itemId);
        }
        // The list is passed on every call, with no presence check.
        output.a(2, 1, keyValue);
    }

    @Override
    public final int d() {
        int size = 0;
        if (hasItemId) {
            size += ProtoFieldSizer.sizeOfInt(1, itemId);
        }
        // Counted unconditionally, to mirror a.
        size += ProtoFieldSizer.sizeOfRepeated(2, 1, keyValue);
        return size;
    }

    public static ItemKeyValuesBuilder newBuilder() {
        return new ItemKeyValuesBuilder();
    }

    @Override
    public final String toString() {
        String DELIM = "   ";
        String ret = getClass().getName() + '(';
        if (hasItemId) {
            ret += "itemId = " + itemId + DELIM;
        }
        // Uses the Vector's own text form, for example "[x, y]" for two entries.
        ret += "keyValue = " + keyValue + DELIM;
        ret += ')';
        return ret;
    }
}
