/*
 * Immutable message holding one int and seven String values, each with its own boolean presence
 * flag. A caller takes a builder from newBuilder, sets values together with their flags, and
 * passes it to the public constructor, which copies them into final fields. The a method hands
 * each present field, by number, to the given output. d adds up a ProtoFieldSizer or library size
 * for exactly the same fields, and toString lists the same fields by label. Adding a field means
 * changing all three in step, plus the builder.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class AddressQuery extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Field 1. This value, like each one below, counts only when its paired has-flag is true,
     * because a, d and toString test the flag and never the value itself.
     */
    private final int inputType;
    private final boolean hasInputType;
    private final String streetPrefix;
    private final boolean hasStreetPrefix;
    private final String country;
    private final boolean hasCountry;
    private final String city;
    private final boolean hasCity;
    private final String state;
    private final boolean hasState;
    private final String zip;
    private final boolean hasZip;
    private final String addrSearchId;
    private final boolean hasAddrSearchId;
    private final String transactionId;
    private final boolean hasTransactionId;

    /**
     * Values are taken once, here, so changing the builder afterwards does not alter this query:
     * ints are copied and Strings cannot be changed.
     */
    public AddressQuery(AddressQueryBuilder addressquerybuilder)
    {
        this(addressquerybuilder, ((byte) (0)));
    }

    private AddressQuery(AddressQueryBuilder addressquerybuilder, byte byte0)
    {
        addrSearchId = null;
        hasAddrSearchId = false;
        transactionId = null;
        hasTransactionId = false;
        inputType = addressquerybuilder.inputType;
        hasInputType = addressquerybuilder.hasInputType;
        streetPrefix = addressquerybuilder.streetPrefix;
        hasStreetPrefix = addressquerybuilder.hasStreetPrefix;
        country = addressquerybuilder.country;
        hasCountry = addressquerybuilder.hasCountry;
        city = addressquerybuilder.city;
        hasCity = addressquerybuilder.hasCity;
        state = addressquerybuilder.state;
        hasState = addressquerybuilder.hasState;
        zip = addressquerybuilder.zip;
        hasZip = addressquerybuilder.hasZip;
    }

    /**
     * The builder's constructor is package-private, so outside this package this is the only way
     * to get one.
     */
    public static AddressQueryBuilder newBuilder()
    {
        return new AddressQueryBuilder();
    }

    /**
     * Hands present fields to output in ascending field-number order. A value whose flag is false is
     * skipped, even if it holds something.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (hasInputType)
        {
            output.a(1, inputType);
        }
        if (hasStreetPrefix)
        {
            output.a(2, streetPrefix);
        }
        if (hasCountry)
        {
            output.a(3, country);
        }
        if (hasCity)
        {
            output.a(4, city);
        }
        if (hasState)
        {
            output.a(5, state);
        }
        if (hasZip)
        {
            output.a(6, zip);
        }
        if (hasAddrSearchId)
        {
            output.a(7, addrSearchId);
        }
        if (hasTransactionId)
        {
            output.a(8, transactionId);
        }
    }

    /**
     * Must test the same flags and use the same field numbers as a, so any field added to a needs
     * a matching term here. For example, with only inputType and city set, the total is
     * ProtoFieldSizer.sizeOfInt(1, inputType) plus the library's static a(4, city); with no flags
     * set it is 0.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasInputType)
        {
            // The int field uses ProtoFieldSizer while each String field uses the library's static
            // a; the sizer follows the field's Java type.
            i += ProtoFieldSizer.sizeOfInt(1, inputType);
        }
        if (hasStreetPrefix)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, streetPrefix);
        }
        if (hasCountry)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, country);
        }
        if (hasCity)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(4, city);
        }
        if (hasState)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(5, state);
        }
        if (hasZip)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(6, zip);
        }
        if (hasAddrSearchId)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(7, addrSearchId);
        }
        if (hasTransactionId)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(8, transactionId);
        }
        return i;
    }

    /**
     * For example, a query with only city set to X prints
     * "com.fenvovel.j2me.framework.protocol.AddressQuery(city = X   )".
     */
    @Override
    public final String toString()
    {
        // Output starts with the full class name from getClass().getName(). A field whose flag is
        // false is left out even when it holds a value.
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        if (hasInputType)
        {
            s = (new StringBuilder()).append(s).append("inputType = ").append(inputType).append("   ").toString();
        }
        if (hasStreetPrefix)
        {
            s = (new StringBuilder()).append(s).append("streetPrefix = ").append(streetPrefix).append("   ").toString();
        }
        if (hasCountry)
        {
            s = (new StringBuilder()).append(s).append("country = ").append(country).append("   ").toString();
        }
        if (hasCity)
        {
            s = (new StringBuilder()).append(s).append("city = ").append(city).append("   ").toString();
        }
        if (hasState)
        {
            s = (new StringBuilder()).append(s).append("state = ").append(state).append("   ").toString();
        }
        if (hasZip)
        {
            s = (new StringBuilder()).append(s).append("zip = ").append(zip).append("   ").toString();
        }
        if (hasAddrSearchId)
        {
            s = (new StringBuilder()).append(s).append("addrSearchID = ").append(addrSearchId).append("   ").toString();
        }
        if (hasTransactionId)
        {
            s = (new StringBuilder()).append(s).append("transactionID = ").append(transactionId).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }

    /**
     * Runs once when the class is initialized; the object it creates is not kept in any field of
     * this class.
     */
    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
