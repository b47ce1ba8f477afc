package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 * AddressSearchResponse returns the address information of a search, this structure will contain the status code
 * of the server response. And also it will contain the addresses the search found.
 */
public final class AddressSearchResponse
    extends
    net.jarlehansen.protobuf.javame.b
{
    /**
     * One handler is shared by every parse. It is also passed to the separate input built for each
     * field-4 element.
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

    /** The totalCount. */
    private final long totalCount;

    private final boolean hasTotalCount;

    /** The addresses. */
    private final Vector addresses;

    /** The geoCodeStatusCode. */
    private final int geoCodeStatusCode;

    /**
     * <code>true</code> if field geoCodeStatusCode has a value.
     */
    private final boolean hasGeoCodeStatusCode;


    /** Constructor used for builder. */
    AddressSearchResponse(final AddressSearchResponseBuilder builder)
    {
        this(builder, (byte)0);
    }

    /** Private constructor taking the builder's values. */
    @SuppressWarnings("unused")
    private AddressSearchResponse(final AddressSearchResponseBuilder builder, final byte dummy)
    {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        totalCount = builder.totalCount;
        hasTotalCount = builder.hasTotalCount;
        // The Vector is taken by reference, not copied. getAddresses returns that same object, so
        // changes made through it alter this response.
        addresses = builder.addresses;
        geoCodeStatusCode = builder.geoCodeStatusCode;
        hasGeoCodeStatusCode = builder.hasGeoCodeStatusCode;
    }


    /**
     * Parse the AddressSearchResponse from the source bytes.
     * @param src The source as a byte array.
     *
     * @return instance of AddressSearchResponse
     * @throws net.jarlehansen.protobuf.javame.original.input.b if have parsing error
     * @throws UnsupportedEncodingException
     */
    public static AddressSearchResponse parseFrom(final byte[] src)
        throws UnsupportedEncodingException,
        net.jarlehansen.protobuf.javame.original.input.b
    {
        // Repeated scalar tags overwrite the earlier value, while each occurrence of tag 4 appends
        // its elements. Absent fields keep their has-flag false and a value of 0 or null.
        final net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(src, AddressSearchResponse.tagHandler);
        int tag = input.e();
        final AddressSearchResponseBuilder builder = new AddressSearchResponseBuilder();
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
                    builder.totalCount = input.c();
                    builder.hasTotalCount = true;
                    hasField = true;
                    break;
                }
                case 4:
                {
                    // Each element is cast to a byte array and parsed with its own input, so its
                    // tags stay apart from the outer message.
                    final Vector addresses = input.a(4);
                    for (int idx = 0; idx < addresses.size(); idx++)
                    {
                        final byte[] addresses_i = (byte[])addresses.elementAt(idx);
                        final StopAddressBuilder latlonBuilder = StopAddress.newBuilder();
                        final net.jarlehansen.protobuf.javame.input.a latlonInput = new net.jarlehansen.protobuf.javame.input.a(addresses_i, tagHandler);
                        boolean queued = true;
                        // Reads tags until StopAddress.parseField returns false for one.
                        while (queued)
                        {
                            final int latlonTag = latlonInput.e();
                            queued = StopAddress.parseField(latlonInput, latlonBuilder, latlonTag);
                        }
                        final StopAddress latlon = latlonBuilder.build();
                        // Elements are appended, so several tag-4 entries in one message
                        // accumulate in arrival order.
                        if (!builder.hasAddresses)
                        {
                            builder.hasAddresses = true;
                        }
                        builder.addresses.addElement(latlon);
                    }
                    hasField = true;
                    break;
                }
                case 5:
                {
                    builder.geoCodeStatusCode = input.a();
                    builder.hasGeoCodeStatusCode = true;
                    hasField = true;
                    break;
                }
            }
            // Only tags 1 to 5 are handled. For any other tag hasField stays false and input.f()
            // is called before the next tag.
            if (!hasField)
            {
                input.f();
            }
            tag = input.e();
        }
        return new AddressSearchResponse(builder);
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
        if (hasTotalCount)
        {
            output.a(3, totalCount);
        }
        // Field 4 is written with no has-flag check, and an empty Vector goes through the same
        // call. The 4 and 8 here must match d().
        output.a(4, 8, addresses);
        if (hasGeoCodeStatusCode)
        {
            output.a(5, geoCodeStatusCode);
        }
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
     * The addresses.
     * @return   Returns  Vector<StopAddress>
     */
    public Vector getAddresses()
    {
        return addresses;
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
        if (hasTotalCount)
        {
            size += ProtoFieldSizer.sizeOfLong(3, totalCount);
        }
        if (hasGeoCodeStatusCode)
        {
            size += ProtoFieldSizer.sizeOfInt(5, geoCodeStatusCode);
        }
        // Added after field 5, unlike the write order in a(); the sum is the same either way.
        size += ProtoFieldSizer.sizeOfRepeated(4, 8, addresses);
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
        if (hasTotalCount)
        {
            result += "totalCount = " + totalCount + "   ";
        }
        // addresses is always printed, using the Vector's own string form.
        result += "addresses = " + addresses + "   ";
        if (hasGeoCodeStatusCode)
        {
            result += "geoCodeStatusCode = " + geoCodeStatusCode + "   ";
        }
        result += ")";
        return result;
    }
}
