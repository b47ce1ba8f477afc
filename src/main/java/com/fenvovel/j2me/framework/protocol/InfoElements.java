/*
 * Holds one optional BinaryResource and a Vector of MessageRule entries. parseField decodes field
 * 1 through BinaryResource.mergeField and field 2 through MessageRule.parseField, each on a fresh
 * reader per byte chunk; because a MessageRule can itself contain an InfoElements, parsing
 * recurses between the two classes as deep as the data nests. a(writer) writes the nested
 * BinaryResource by passing its d() value to writer.b and then letting it write its own fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class InfoElements extends net.jarlehansen.protobuf.javame.b {

    /**
     * Passed to every nested reader created for fields 1 and 2.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final BinaryResource info;
    private final boolean hasInfo;
    private final Vector elements;

    InfoElements(InfoElementsBuilder protobuilder) {
        super();
        this.info = protobuilder.info;
        this.hasInfo = protobuilder.hasInfo;
        this.elements = protobuilder.elements;
    }

    public static InfoElementsBuilder newBuilder() {
        return new InfoElementsBuilder();
    }

    /**
     * Returns true for fields 1 and 2 and false for any other number without reading; field 1 may
     * arrive as several chunks, but each replaces info, so with three chunks only the third is
     * kept.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, InfoElementsBuilder protobuilder, int fieldNumber) throws net.jarlehansen.protobuf.javame.original.input.b {
        switch (fieldNumber) {
            case 1: {
                Vector vector = input.a(1);
                for (int i = 0; i < vector.size(); ++i) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    final BinaryResourceBuilder binaryResourceBuilder = BinaryResource.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, InfoElements.tagHandler);
                    // Runs until mergeField returns false for a field number it does not handle.
                    for (boolean more = true; more; more = BinaryResource.mergeField(reader, binaryResourceBuilder, reader.e())) {
                    }
                    protobuilder.info = new BinaryResource(binaryResourceBuilder);
                    protobuilder.hasInfo = true;
                }
                return true;
            }
            case 2: {
                Vector vector = input.a(2);
                for (int i = 0; i < vector.size(); ++i) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    final MessageRuleBuilder msgRuleBuilder = MessageRule.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, InfoElements.tagHandler);
                    // Stops at the first number MessageRule.parseField rejects, which is anything
                    // but 1 or 2, and an accepted field 1 parses a further InfoElements.
                    for (boolean more = true; more; more = MessageRule.parseField(reader, msgRuleBuilder, reader.e())) {
                    }
                    MessageRule messageRule = msgRuleBuilder.build();
                    if (!protobuilder.hasElements) {
                        protobuilder.hasElements = true;
                    }
                    protobuilder.elements.addElement(messageRule);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The nested resource's d() value goes out through writer.b ahead of its fields, so
     * BinaryResource.d() has to stay in step with its a(writer); elements are passed whether or
     * not the Vector is empty.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (this.hasInfo) {
            writer.b(1, this.info.d());
            this.info.a(writer);
        }

        writer.a(2, 8, this.elements);

    }

    /**
     * Uses the same info.d() value for field 1 as a(writer), so both paths agree on the nested
     * resource.
     */
    @Override
    public final int d() {
        int serializedSize = 0;

        if (this.hasInfo) {
            serializedSize += ProtoFieldSizer.sizeOfEnum(1, this.info.d());
        }

        serializedSize += ProtoFieldSizer.sizeOfRepeated(2, 8, this.elements);
        return serializedSize;
    }

    @Override
    public final String toString() {
        String s = this.getClass().getName() + "(";
        if (this.hasInfo) {
            s = s + "info = " + this.info + "   ";
        }
        s += "elements = " + this.elements + "   ";
        s = s + ")";
        return s;
    }

    static {
        InfoElements.tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
