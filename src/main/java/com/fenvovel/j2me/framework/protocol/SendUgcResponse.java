package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 * This data structure is used for any response from server to notify status
 * code and any error message.
 */
public final class SendUgcResponse extends net.jarlehansen.protobuf.javame.b
{
    /**
     * One handler instance is shared by every parseFrom call of this class. It is created once,
     * when the class loads.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /**
     * The status.
     */
    private final int status;

    /** <code>true</code> if field status has a value. */
    private final boolean hasStatus;

    /**
     * The error_message.
     */
    private final String errorMessage;

    /** <code>true</code> if field error_message has a value. */
    private final boolean hasErrorMessage;

    /** Constructor used for builder. */
    SendUgcResponse(final SendUgcResponseBuilder builder)
    {
        // Delegates to the private constructor. Its byte argument is ignored.
        this(builder, (byte)0);
    }

    /** Private constructor taking the builder's values. */
    @SuppressWarnings("unused")
    private SendUgcResponse(final SendUgcResponseBuilder builder, byte dummy)
    {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
    }

    /**
     * Parse the SendUgcResponse from the source bytes.
     * @param src The source as a byte array.
     * @return A SendUgcResponse instance.
     */
    public static SendUgcResponse parseFrom(byte[] src) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        // Fields may arrive in any order. A tag seen twice overwrites the earlier value. A field
        // never seen keeps its has-flag false and its value at 0 or null.
        final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(src, tagHandler);
        int tag = input.e();
        final SendUgcResponseBuilder builder = new SendUgcResponseBuilder();
        // Reading stops at the first tag that is zero or negative.
        while (tag > 0)
        {
            boolean hasField = false;
            switch(tag)
            {
            case 1:
                builder.status = input.a();
                builder.hasStatus = true;
                hasField = true;
                break;
            case 2:
                builder.errorMessage = input.a_3.b();
                builder.hasErrorMessage = true;
                hasField = true;
                break;
            }
            // Any tag other than 1 or 2 leaves hasField false, and only then is input.f() called
            // before the next tag is read.
            if (!hasField)
            {
                input.f();
            }
            tag = input.e();
        }

        return new SendUgcResponse(builder);
    }

    /**
     * The status.
     * @return   Returns  int
     */
    public int getStatus()
    {
        // Returns 0 when the status field was absent. This class has no getter for hasStatus, so
        // callers cannot tell a 0 status from an absent one.
        return status;
    }

    /**
     * Generates the byte array output.
     * @param output The {@link net.jarlehansen.protobuf.javame.output.a} instance to store the output byte array.
     * @throws UnsupportedEncodingException If there's something wrong with the text "encoding" used to decode a byte array to text.
     */
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException
    {
        // Writes only fields whose has-flag is set: status as field 1, the message as field 2. d()
        // must count the same fields under the same flags.
        if (hasStatus)
        {
            output.a(1, status);
        }
        if (hasErrorMessage)
        {
            output.a(2, errorMessage);
        }
    }

    /**
     * The error_message.
     * @return   Returns  String
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Get the size of this instance when it has been converted into a byte array.
     * @return The size of the byte array.
     */
    public int d()
    {
        // With neither flag set the size is 0.
        int size = 0;
        if (hasStatus)
        {
            size += ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        return size;
    }

    /**
     * Returns the name and all properties of the data structure.
     * @return The String describes the data structure, including its name and all properties.
     */
    public String toString()
    {
        // Example: status 3 and no message gives the class name followed by "(status = 3   )".
        String result = getClass().getName() + "(";

        if (hasStatus)
        {
            result += "status = " + status + "   ";
        }
        if (hasErrorMessage)
        {
            result += "errorMessage = " + errorMessage + "   ";
        }
        result += ")";
        return result;
    }
}
