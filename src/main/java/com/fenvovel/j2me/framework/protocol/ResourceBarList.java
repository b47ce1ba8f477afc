/*
 * Wraps one repeated field, number 1, holding TypedBinaryData entries. mergeField decodes each
 * byte array in the Vector from a(1) with a fresh reader and merges it through
 * TypedBinaryData.mergeField until that returns false. It then appends the result to the builder's
 * list. The a and d methods pass that whole list, with the constant 8, to the writer and to
 * sizeOfRepeated.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ResourceBarList
        extends net.jarlehansen.protobuf.javame.b {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final Vector resourceBars;

    ResourceBarList(ResourceBarListBuilder paramResourceBarListBuilder) {
        this.resourceBars = paramResourceBarListBuilder.resourceBars;
    }

    public static ResourceBarListBuilder newBuilder() {
        return new ResourceBarListBuilder();
    }

    /**
     * Only number 1 is accepted; every other value returns false, which ends the caller's loop.
     * Each field-1 occurrence appends, so two occurrences of two elements each leave four entries.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a paramReader, ResourceBarListBuilder paramResourceBarListBuilder, int paramInt)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        switch (paramInt) {
            default:
                return false;
            case 1:
                Vector localVector = paramReader.a(1);
                int i = 0;
                while (i < localVector.size()) {
                    byte[] arrayOfByte = (byte[]) localVector.elementAt(i);
                    TypedBinaryDataBuilder localTypedBinaryDataBuilder = TypedBinaryData.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a localReader = new net.jarlehansen.protobuf.javame.input.a(arrayOfByte, tagHandler);
                    // merge nested fields until one is not accepted
                    boolean merging = true;
                    while (merging) {
                        merging = TypedBinaryData.mergeField(localReader, localTypedBinaryDataBuilder, localReader.e());
                    }
                    TypedBinaryData localTypedBinaryData = new TypedBinaryData(localTypedBinaryDataBuilder);
                    if (!paramResourceBarListBuilder.hasResourceBars) {
                        paramResourceBarListBuilder.hasResourceBars = true;
                    }
                    paramResourceBarListBuilder.resourceBars.addElement(localTypedBinaryData);
                    i++;
                }
                return true;
        }
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a paramWriter)
            throws UnsupportedEncodingException {
        paramWriter.a(1, 8, this.resourceBars);
    }

    @Override
    public final int d() {
        // The added zeros change nothing; the result is exactly what sizeOfRepeated returns for
        // the list, empty or not.
        int i = 0 + ProtoFieldSizer.sizeOfRepeated(1, 8, this.resourceBars);
        return 0 + i;
    }

    @Override
    public final String toString() {
        // The Vector is printed even when it is empty.
        String str = getClass().getName() + "(";
        str = str + "resourceBars = " + this.resourceBars + "   ";
        return str + ")";
    }
}
