/*
 * Message with one optional string, inValidField, copied from an InvalidFieldMessageBuilder when
 * constructed; a(output) writes it as field 1 and d() counts it only when hasInValidField is true,
 * so a builder with the flag unset yields an empty message.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class InvalidFieldMessage extends net.jarlehansen.protobuf.javame.b {

    private final String inValidField;
    private final boolean hasInValidField;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Copies the builder's two fields once, so later changes to the builder do not affect this
     * message.
     */
    public InvalidFieldMessage(InvalidFieldMessageBuilder invalidfieldmessagebuilder) {
        this(invalidfieldmessagebuilder, (byte) 0);
    }

    private InvalidFieldMessage(InvalidFieldMessageBuilder invalidfieldmessagebuilder, byte unused) {
        inValidField = invalidfieldmessagebuilder.inValidField;
        hasInValidField = invalidfieldmessagebuilder.hasInValidField;
    }

    public static InvalidFieldMessageBuilder newBuilder() {
        return new InvalidFieldMessageBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        // A value stored without its flag is neither written here nor counted by d().
        if (hasInValidField) {
            output.a(1, inValidField);
        }
    }

    @Override
    public final int d() {
        int i = 0;
        if (hasInValidField) {
            i = net.jarlehansen.protobuf.javame.original.output.a.a(1, inValidField);
        }
        return i;
    }

    @Override
    public final String toString() {
        // With the flag unset this gives
        // "com.fenvovel.j2me.framework.protocol.InvalidFieldMessage()".
        String s = getClass().getName() + "(";
        if (hasInValidField) {
            s = s + "inValidField = " + inValidField + "   ";
        }
        s = s + ")";
        return s;
    }
}
