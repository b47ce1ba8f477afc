package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 * Address data structure holding the address lines, street, country, city, state and zip,
 * together with the address search id, transaction id and input type.
 */
public final class ValidateAddressInfo extends net.jarlehansen.protobuf.javame.b
{
    /**
     * The firstLine.
     */
    private final String firstLine;

    /** <code>true</code> if field firstLine has a value. */
    private final boolean hasFirstLine;

    /**
     * The lastLine.
     */
    private final String lastLine;

    /** <code>true</code> if field lastLine has a value. */
    private final boolean hasLastLine;

    /**
     * The street1.
     */
    private final String street1;

    /** <code>true</code> if field street1 has a value. */
    private final boolean hasStreet1;

    /**
     * The street2.
     */
    private final String street2;

    /** <code>true</code> if field street2 has a value. */
    private final boolean hasStreet2;

    /**
     * The country.
     */
    private final String country;

    /** <code>true</code> if field country has a value. */
    private final boolean hasCountry;

    /**
     * The city.
     */
    private final String city;

    /** <code>true</code> if field city has a value. */
    private final boolean hasCity;

    /**
     * The state.
     */
    private final String state;

    /** <code>true</code> if field state has a value. */
    private final boolean hasState;

    /**
     * The zip.
     */
    private final String zip;

    /** <code>true</code> if field zip has a value. */
    private final boolean hasZip;

    /**
     * The addressSearchID.
     */
    private final String addrSearchId;

    /** <code>true</code> if field addressSearchID has a value. */
    private final boolean hasAddrSearchId;

    /**
     * The transactionID.
     */
    private final String transactionId;

    /** <code>true</code> if field transactionID has a value. */
    private final boolean hasTransactionId;

    /**
     * The inputType.
     */
    private final int inputType;

    /** <code>true</code> if field inputType has a value. */
    private final boolean hasInputType;

    /**
     * The addressLine.
     */
    private final String addressLine;

    /** <code>true</code> if field addressLine has a value. */
    private final boolean hasAddressLine;

    static
    {
        // Creates a tag handler instance that is not kept.
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /** Constructor used for builder. */
    public ValidateAddressInfo(final ValidateAddressInfoBuilder builder)
    {
        this(builder, (byte)0);
    }

    /**
     * Copies values and flags from the builder at construction, so later builder changes do not
     * reach this instance.
     */
    private ValidateAddressInfo(final ValidateAddressInfoBuilder builder, final byte dummy)
    {
        firstLine = builder.firstLine;
        hasFirstLine = builder.hasFirstLine;
        lastLine = builder.lastLine;
        hasLastLine = builder.hasLastLine;
        street1 = builder.street1;
        hasStreet1 = builder.hasStreet1;
        street2 = builder.street2;
        hasStreet2 = builder.hasStreet2;
        country = builder.country;
        hasCountry = builder.hasCountry;
        city = builder.city;
        hasCity = builder.hasCity;
        state = builder.state;
        hasState = builder.hasState;
        zip = builder.zip;
        hasZip = builder.hasZip;
        addrSearchId = builder.addrSearchId;
        hasAddrSearchId = builder.hasAddrSearchId;
        transactionId = builder.transactionId;
        hasTransactionId = builder.hasTransactionId;
        inputType = builder.inputType;
        hasInputType = builder.hasInputType;
        addressLine = null;
        hasAddressLine = false;
    }

    /** @return a builder instance. */
    public static ValidateAddressInfoBuilder newBuilder()
    {
        // Each call returns a fresh builder with every flag false.
        return new ValidateAddressInfoBuilder();
    }

    /**
     * Generates the byte array output.
     * @param output The {@link net.jarlehansen.protobuf.javame.output.a} instance to store the output byte array.
     * @throws UnsupportedEncodingException If there's something wrong with the text "encoding" used to decode a byte array to text.
     */
    public void a(final net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        // Field numbers: firstLine 1, lastLine 2, street1 3, street2 4, country 5, city 6, state
        // 7, zip 8, addrSearchId 9, transactionId 10, inputType 11, addressLine 12. Only flagged
        // fields are written, in ascending order, and these numbers must match d().
        if (hasFirstLine)
        {
            output.a(1, firstLine);
        }
        if (hasLastLine)
        {
            output.a(2, lastLine);
        }
        if (hasStreet1)
        {
            output.a(3, street1);
        }
        if (hasStreet2)
        {
            output.a(4, street2);
        }
        if (hasCountry)
        {
            output.a(5, country);
        }
        if (hasCity)
        {
            output.a(6, city);
        }
        if (hasState)
        {
            output.a(7, state);
        }
        if (hasZip)
        {
            output.a(8, zip);
        }
        if (hasAddrSearchId)
        {
            output.a(9, addrSearchId);
        }
        if (hasTransactionId)
        {
            output.a(10, transactionId);
        }
        if (hasInputType)
        {
            output.a(11, inputType);
        }
        if (hasAddressLine)
        {
            output.a(12, addressLine);
        }
    }

    /**
     * Get the size of this instance when it has been converted into a byte array.
     * @return The size of the byte array.
     */
    public int d()
    {
        // Must count exactly what a() writes, field for field. inputType is the only int and is
        // sized with ProtoFieldSizer.sizeOfInt; every other field is a string.
        int size = 0;
        if (hasFirstLine)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, firstLine);
        }
        if (hasLastLine)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, lastLine);
        }
        if (hasStreet1)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, street1);
        }
        if (hasStreet2)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, street2);
        }
        if (hasCountry)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, country);
        }
        if (hasCity)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, city);
        }
        if (hasState)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(7, state);
        }
        if (hasZip)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(8, zip);
        }
        if (hasAddrSearchId)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, addrSearchId);
        }
        if (hasTransactionId)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, transactionId);
        }
        // inputType is counted whenever its flag is set, including for the value 0.
        if (hasInputType)
        {
            size += ProtoFieldSizer.sizeOfInt(11, inputType);
        }
        if (hasAddressLine)
        {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(12, addressLine);
        }
        return size;
    }

    /**
     * Returns the name and all properties of the data structure.
     * @return The String describes the data structure, including its name and all properties.
     */
    public String toString()
    {
        // Example: only city Paris and inputType 2 set gives the class name followed by "(city =
        // Paris   inputType = 2   )". The labels addrSearchID and transactionID differ in case
        // from the field names.
        String result = getClass().getName() + "(";

        if (hasFirstLine)
        {
            result += "firstLine = " + firstLine + "   ";
        }
        if (hasLastLine)
        {
            result += "lastLine = " + lastLine + "   ";
        }
        if (hasStreet1)
        {
            result += "street1 = " + street1 + "   ";
        }
        if (hasStreet2)
        {
            result += "street2 = " + street2 + "   ";
        }
        if (hasCountry)
        {
            result += "country = " + country + "   ";
        }
        if (hasCity)
        {
            result += "city = " + city + "   ";
        }
        if (hasState)
        {
            result += "state = " + state + "   ";
        }
        if (hasZip)
        {
            result += "zip = " + zip + "   ";
        }
        if (hasAddrSearchId)
        {
            result += "addrSearchID = " + addrSearchId + "   ";
        }
        if (hasTransactionId)
        {
            result += "transactionID = " + transactionId + "   ";
        }
        if (hasInputType)
        {
            result += "inputType = " + inputType + "   ";
        }
        if (hasAddressLine)
        {
            result += "addressLine = " + addressLine + "   ";
        }
        result += ")";
        return result;
    }
}
