/*
 * Pairs an optional InfoElements message, field 1, with an optional ElementListProto rule, field
 * 2. parseField fills a MessageRuleBuilder and decodes each byte chunk on a fresh reader; field 1
 * calls into InfoElements.parseField, which may in turn parse more MessageRule entries, so the two
 * classes recurse on nested data. MessageRuleBuilder.build() hands the builder to the constructor;
 * a(writer) emits each present nested message as its d() value followed by its own fields, and d()
 * totals the same two parts.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class MessageRule extends net.jarlehansen.protobuf.javame.b {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final InfoElements message;
    private final boolean hasMessage;
    private final ElementListProto rule;
    private final boolean hasRule;

    MessageRule(MessageRuleBuilder protobuilder) {
        super();
        this.message = protobuilder.message;
        this.hasMessage = protobuilder.hasMessage;
        this.rule = protobuilder.rule;
        this.hasRule = protobuilder.hasRule;
    }

    public static MessageRuleBuilder newBuilder() {
        return new MessageRuleBuilder();
    }

    /**
     * Returns true for 1 and 2 and false otherwise; a field that arrives in several chunks keeps
     * only the last decoded value.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, MessageRuleBuilder protobuilder, int fieldNumber) throws net.jarlehansen.protobuf.javame.original.input.b {

        java.util.Vector vector;
        switch (fieldNumber) {

            case 1: {
                vector = input.a(1);
                for (int i = 0; i < vector.size(); ++i) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    final InfoElementsBuilder infoElementsBuilder = InfoElements.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, MessageRule.tagHandler);
                    // Ends at the first number InfoElements.parseField rejects, anything other
                    // than 1 or 2.
                    for (boolean more = true; more; more = InfoElements.parseField(reader, infoElementsBuilder, reader.e())) {
                    }
                    protobuilder.message = new InfoElements(infoElementsBuilder);
                    protobuilder.hasMessage = true;
                }
                return true;
            }

            case 2: {
                vector = input.a(2);
                for (int i = 0; i < vector.size(); ++i) {
                    byte[] bytes = (byte[]) vector.elementAt(i);
                    final ElementListProtoBuilder elementListProtoBuilder = ElementListProto.newBuilder();
                    final net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, MessageRule.tagHandler);
                    // Ends when ElementListProto.parseField returns false.
                    for (boolean more = true; more; more = ElementListProto.parseField(reader, elementListProtoBuilder, reader.e())) {
                    }
                    protobuilder.rule = new ElementListProto(elementListProtoBuilder);
                    protobuilder.hasRule = true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each nested d() value is written ahead of that message's fields, so InfoElements.d() and
     * ElementListProto.d() have to stay in step with their own a(writer).
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {

        if (this.hasMessage) {
            writer.b(1, this.message.d());
            this.message.a(writer);
        }
        if (this.hasRule) {
            writer.b(2, this.rule.d());
            this.rule.a(writer);
        }
    }

    @Override
    public final int d() {
        int serializedSize = 0;

        if (this.hasMessage) {
            serializedSize += ProtoFieldSizer.sizeOfEnum(1, this.message.d());
        }
        if (this.hasRule) {
            serializedSize += ProtoFieldSizer.sizeOfEnum(2, this.rule.d());
        }
        return serializedSize;

    }

    /**
     * With only rule set the output is the class name, "(rule = ", the rule's own toString(),
     * three spaces and ")".
     */
    @Override
    public final String toString() {

        String s = this.getClass().getName() + "(";
        if (this.hasMessage) {
            s = s + "message = " + this.message + "   ";
        }
        if (this.hasRule) {
            s = s + "rule = " + this.rule + "   ";
        }

        s = s + ")";
        return s;
    }

    static {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
