package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 * AirportStopsResponse data structure is the response of an airport search. Each found airport
 * is held in the form of a StopMessage. In this structure a status is always included to tell
 * whether this search is successful or not.
 */
public final class AirportStopsResponse
    extends
    net.jarlehansen.protobuf.javame.b
{
    /**
     * Shared by the outer parse and by every per-stop input.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /** The status. */
    private final int status;

    /**
     * <code>true</code> if field status has a value.
     */
    private final boolean hasStatus;

    /** The errorMessage. */
    private final String errorMessage;

    /**
     * <code>true</code> if field errorMessage has a value.
     */
    private final boolean hasErrorMessage;

    /** The airportStops. */
    private final Vector airportStops;

    /** Constructor used for builder. */
    AirportStopsResponse(final AirportStopsResponseBuilder builder)
    {
        this(builder, (byte)0);
    }

    /** Private constructor taking the builder's values. */
    @SuppressWarnings("unused")
    private AirportStopsResponse(final AirportStopsResponseBuilder builder, final byte dummy)
    {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        // The Vector is taken by reference, not copied. getAirportStops returns that same object,
        // so changes made through it alter this response.
        airportStops = builder.airportStops;
    }


    /**
     * Parse the AirportStopsResponse from the source bytes.
     * @param src The source as a byte array.
     * @return instance of AirportStopsResponse
     *
     * @throws UnsupportedEncodingException
     * @throws net.jarlehansen.protobuf.javame.original.input.b
     */
    public static AirportStopsResponse parseFrom(final byte[] src)
        throws UnsupportedEncodingException,
        net.jarlehansen.protobuf.javame.original.input.b
    {
        // A repeated status or error tag overwrites the earlier value, while each tag-3 occurrence
        // appends stops. Absent scalars keep their has-flag false and a value of 0 or null.
        final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(src, AirportStopsResponse.tagHandler);
        int tag = input.e();
        final AirportStopsResponseBuilder builder = new AirportStopsResponseBuilder();
        while (tag > 0)
        {
            boolean hasField = false;
            switch (tag)
            {
                case 1:
                {
                    builder.status = input.a();
                    builder.hasStatus = true;
                    hasField = true;
                    break;
                }
                case 2:
                {
                    builder.errorMessage = input.a_3.b();
                    builder.hasErrorMessage = true;
                    hasField = true;
                    break;
                }
                case 3:
                {
                    final Vector airportStops = input.a(3);
                    for (int idx = 0; idx < airportStops.size(); idx++)
                    {
                        // Each element is one stop's bytes, parsed with its own input so its tags
                        // stay apart from the outer message.
                        final byte[] airportStops_i = (byte[])airportStops.elementAt(idx);
                        final ServiceRefBuilder stopMessageBuilder = StopMessage.newBuilder();
                        final net.jarlehansen.protobuf.javame.input.a stopMessageInput = new net.jarlehansen.protobuf.javame.input.a(airportStops_i, tagHandler);
                        boolean queued = true;
                        // Reads tags until StopMessage.mergeField returns false for one.
                        while (queued)
                        {
                            final int stopMessageTag = stopMessageInput.e();
                            queued = StopMessage.mergeField(stopMessageInput, stopMessageBuilder, stopMessageTag);
                        }
                        final StopMessage stopMessage = new StopMessage(stopMessageBuilder);
                        // Stops are appended in arrival order across all tag-3 occurrences.
                        if (!builder.hasAirportStops)
                        {
                            builder.hasAirportStops = true;
                        }
                        builder.airportStops.addElement(stopMessage);
                    }
                    hasField = true;
                    break;
                }
            }
            // Tags other than 1 to 3 leave hasField false, and input.f() is then called before the
            // next tag.
            if (!hasField)
            {
                input.f();
            }
            tag = input.e();
        }
        return new AirportStopsResponse(builder);
    }

    /**
     * The status.
     * @return   Returns  int
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * Generates the byte array output.
     *
     * @param output The {@link net.jarlehansen.protobuf.javame.output.a} instance to store the output byte array.
     * @throws UnsupportedEncodingException If there's something wrong with the text "encoding" used to decode a byte array to text.
     */
    public void a(final net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (hasStatus)
        {
            output.a(1, status);
        }
        if (hasErrorMessage)
        {
            output.a(2, errorMessage);
        }
        // Field 3 is written with no flag check, even when the Vector is empty. The 3 and 8 here
        // must match d().
        output.a(3, 8, airportStops);
    }

    /**
     * The errorMessage.
     * @return   Returns  String
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * The airportStops.
     * @return   Returns  Vector<StopMessage>
     */
    public Vector getAirportStops()
    {
        return airportStops;
    }

    /**
     * Get the size of this instance when it has been converted into a byte array.
     * @return The size of the byte array.
     */
    public int d()
    {
        int size = 0;
        if (hasStatus)
        {
            size += ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        size += ProtoFieldSizer.sizeOfRepeated(3, 8, airportStops);
        return size;
    }

    /**
     * Returns the name and all properties of the data structure.
     * @return The String describes the data structure, including its name and all properties.
     */
    public String toString()
    {
        String result = getClass().getName() + "(";

        if (hasStatus)
        {
            result += "status = " + status + "   ";
        }
        if (hasErrorMessage)
        {
            result += "errorMessage = " + errorMessage + "   ";
        }
        // airportStops is always printed, using the Vector's own string form.
        result += "airportStops = " + airportStops + "   ";
        result += ")";
        return result;
    }
}
