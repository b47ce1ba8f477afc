/*
 * Package-private holder of three ints, one boolean and eight Strings, each paired with a has-flag
 * that code in this package sets alongside the value.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RequestBuilder
{

    int intValue1;
    int intValue2;
    int intValue3;
    boolean boolValue1;
    String stringValue1;
    String stringValue2;
    String stringValue3;
    String stringValue4;
    String stringValue5;
    String stringValue6;
    String stringValue7;
    String stringValue8;
    boolean hasIntValue1;
    boolean hasIntValue2;
    boolean hasIntValue3;
    boolean hasBoolValue1;
    boolean hasStringValue1;
    boolean hasStringValue2;
    boolean hasStringValue3;
    boolean hasStringValue4;
    boolean hasStringValue5;
    boolean hasStringValue6;
    boolean hasStringValue7;
    boolean hasStringValue8;

    RequestBuilder()
    {
        this(((byte) (0)));
    }

    /**
     * Java defaults every boolean field to false, so all twelve flags start false whether or not
     * they are assigned here.
     */
    private RequestBuilder(byte byte0)
    {
        hasIntValue1 = false;
        hasIntValue2 = false;
        hasIntValue3 = false;
        hasBoolValue1 = false;
        hasStringValue1 = false;
        hasStringValue2 = false;
        hasStringValue3 = false;
        hasStringValue4 = false;
        hasStringValue5 = false;
        hasStringValue6 = false;
        hasStringValue7 = false;
    }
}
