/*
 * Models a message with two optional string fields, numbered 1 and 2, each guarded by its own
 * has-flag. Callers get an ActionMessageBuilder through newBuilder() and pass it to the public
 * constructor. a() hands each flagged field and its number to the output object, and d() sums the
 * static helper's result for the same fields. toString() lists the same fields, so all three must
 * change together when a field is added.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class ActionMessage extends net.jarlehansen.protobuf.javame.b {
    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    private final boolean hasActionId;
    private final String actionId = null;
    private final boolean hasAction;
    private final String action;

    public ActionMessage(ActionMessageBuilder b) {
        // Delegates to the private two-argument constructor; the byte argument only selects that
        // overload.
        this(b, (byte) 0);
    }

    private ActionMessage(ActionMessageBuilder b, byte temp) {
        hasActionId = false;
        action = null;
        hasAction = false;
    }

    public static ActionMessageBuilder newBuilder() {
        return (new ActionMessageBuilder());
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasActionId) {
            output.a(1, this.actionId);
        }

        if (this.hasAction) {
            output.a(2, this.action);
        }

    }

    @Override
    public final int d() {
        // Starts at zero, so a message with neither flag set yields a size of zero.
        int size = 0;
        if (this.hasActionId) {
            size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.actionId);
        }
        if (this.hasAction) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.action);
        }
        return size;

    }

    @Override
    public final String toString() {
        // Only flagged fields are appended, each followed by three spaces; with no flag set the
        // result is just the class name followed by "()".
        String output = getClass().getName() + "(";
        if (this.hasActionId) {
            output = output + "id = " + this.actionId + "   ";
        }
        if (this.hasAction) {
            output = output + "action = " + this.action + "   ";
        }
        return output + ")";
    }

}
