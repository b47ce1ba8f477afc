/*
 * Immutable account record made of eight optional string fields, encoded under tags 1 to 8.
 * mergeField decodes one field at a time into an AccountInfoBuilder, and the constructor then
 * copies that builder's values and flags into final fields. Encoding (a), sizing (d) and toString
 * each walk the same fields in tag order and skip any whose flag is false, so an absent field is
 * never emitted or printed.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class AccountInfo
    extends
    net.jarlehansen.protobuf.javame.b
{
    /**
     * Each value field is paired with a has flag, and the flag alone decides whether the field is
     * encoded, sized or printed.
     */
    private final String accountName;
    private final boolean hasAccountName;

    private final String userId;
    private final boolean hasUserId;

    private final String password;
    private final boolean hasPassword;

    private final String epin;
    private final boolean hasEpin;

    private final String accountType;
    private final boolean hasAccountType;

    private final String lastLoginTime;
    private final boolean hasLastLoginTime;

    private final String phoneNumber;
    private final boolean hasPhoneNumber;

    private final String email;
    private final boolean hasEmail;

    static
    {
        // Creates a tag handler instance that is not kept.
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    AccountInfo(final AccountInfoBuilder builder)
    {
        this(builder, (byte)0);
    }

    /**
     * Copies every value and flag at construction time, so later changes to the builder do not
     * reach this instance.
     */
    private AccountInfo(final AccountInfoBuilder builder, final byte b)
    {
        this.accountName = builder.accountName;
        this.hasAccountName = builder.hasAccountName;
        this.userId = builder.userId;
        this.hasUserId = builder.hasUserId;
        this.password = builder.password;
        this.hasPassword = builder.hasPassword;
        this.epin = builder.epin;
        this.hasEpin = builder.hasEpin;
        this.accountType = builder.accountType;
        this.hasAccountType = builder.hasAccountType;
        this.lastLoginTime = builder.lastLoginTime;
        this.hasLastLoginTime = builder.hasLastLoginTime;
        this.phoneNumber = builder.phoneNumber;
        this.hasPhoneNumber = builder.hasPhoneNumber;
        this.email = builder.email;
        this.hasEmail = builder.hasEmail;
    }

    /**
     * Returns a fresh builder whose flags are all false.
     */
    public static AccountInfoBuilder newBuilder()
    {
        return new AccountInfoBuilder();
    }

    /**
     * Decodes one field. For tags 1 to 8 it reads a string from the input's string reader, stores
     * it in the matching builder field, sets that field's flag and returns true. Any other tag
     * leaves the builder untouched and returns false, so a caller that loops until false stops
     * there. A repeated tag overwrites the earlier value: tag 1 read as a and then as b leaves
     * accountName as b.
     */
    static boolean mergeField(final net.jarlehansen.protobuf.javame.input.a input,
            final AccountInfoBuilder accountInfoBuilder, final int tag)
        throws UnsupportedEncodingException,
        net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean merged = false;
        switch (tag)
        {
        case 1:
            accountInfoBuilder.accountName = input.a_3.b();
            accountInfoBuilder.hasAccountName = true;
            merged = true;
            break;
        case 2:
            accountInfoBuilder.userId = input.a_3.b();
            accountInfoBuilder.hasUserId = true;
            merged = true;
            break;
        case 3:
            accountInfoBuilder.password = input.a_3.b();
            accountInfoBuilder.hasPassword = true;
            merged = true;
            break;
        case 4:
            accountInfoBuilder.epin = input.a_3.b();
            accountInfoBuilder.hasEpin = true;
            merged = true;
            break;
        case 5:
            accountInfoBuilder.accountType = input.a_3.b();
            accountInfoBuilder.hasAccountType = true;
            merged = true;
            break;
        case 6:
            accountInfoBuilder.lastLoginTime = input.a_3.b();
            accountInfoBuilder.hasLastLoginTime = true;
            merged = true;
            break;
        case 7:
            accountInfoBuilder.phoneNumber = input.a_3.b();
            accountInfoBuilder.hasPhoneNumber = true;
            merged = true;
            break;
        case 8:
            accountInfoBuilder.email = input.a_3.b();
            accountInfoBuilder.hasEmail = true;
            merged = true;
            break;
        }
        return merged;
    }

    /**
     * Writes each present field with its tag in ascending order from 1 to 8, leaving out every
     * field whose flag is false.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (this.hasAccountName)
        {
            output.a(1, this.accountName);
        }
        if (this.hasUserId)
        {
            output.a(2, this.userId);
        }
        if (this.hasPassword)
        {
            output.a(3, this.password);
        }
        if (this.hasEpin)
        {
            output.a(4, this.epin);
        }
        if (this.hasAccountType)
        {
            output.a(5, this.accountType);
        }
        if (this.hasLastLoginTime)
        {
            output.a(6, this.lastLoginTime);
        }
        if (this.hasPhoneNumber)
        {
            output.a(7, this.phoneNumber);
        }
        if (this.hasEmail)
        {
            output.a(8, this.email);
        }
    }

    /**
     * Sums the static helper's per-field sizes for exactly the fields that a writes, using the
     * same tags, and returns 0 for an empty record. Adding a field means updating a, d, mergeField
     * and toString together.
     */
    @Override
    public int d()
    {
        int n = 0;
        if (this.hasAccountName)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.accountName));
        }
        if (this.hasUserId)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(2, this.userId));
        }
        if (this.hasPassword)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(3, this.password));
        }
        if (this.hasEpin)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(4, this.epin));
        }
        if (this.hasAccountType)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(5, this.accountType));
        }
        if (this.hasLastLoginTime)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(6, this.lastLoginTime));
        }
        if (this.hasPhoneNumber)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(7, this.phoneNumber));
        }
        if (this.hasEmail)
        {
            n = (n + net.jarlehansen.protobuf.javame.original.output.a.a(8, this.email));
        }
        return n;
    }

    /**
     * Builds the fully qualified class name, then each present field as label, value and three
     * spaces, then a closing parenthesis. With only accountName x set it yields
     * com.fenvovel.j2me.framework.protocol.AccountInfo(accountName = x   ). Some labels differ
     * from the field names, such as userID and phonenumber.
     */
    @Override
    public String toString()
    {
        String s = this.getClass().getName() + "(";
        if (this.hasAccountName)
        {
            s = s + "accountName = " + this.accountName + "   ";
        }
        if (this.hasUserId)
        {
            s = s + "userID = " + this.userId + "   ";
        }
        if (this.hasPassword)
        {
            s = s + "password = " + this.password + "   ";
        }
        if (this.hasEpin)
        {
            s = s + "epin = " + this.epin + "   ";
        }
        if (this.hasAccountType)
        {
            s = s + "accountType = " + this.accountType + "   ";
        }
        if (this.hasLastLoginTime)
        {
            s = s + "lastLoginTime = " + this.lastLoginTime + "   ";
        }
        if (this.hasPhoneNumber)
        {
            s = s + "phonenumber = " + this.phoneNumber + "   ";
        }
        if (this.hasEmail)
        {
            s = s + "email = " + this.email + "   ";
        }
        final StringBuffer sb = new StringBuffer();
        sb.append(s);
        sb.append(")");
        return sb.toString();
    }
}
