/*
 * Holds one button message in the protobuf-style format and writes it back out. A SummaryBuilder
 * gathers field values and has-flags, and the constructor copies them into final fields. a() then
 * writes the set fields in tag order, and d() totals their sizes. parseField handles a single tag
 * for a caller's read loop, and it decodes tag 3 entries as nested KeyValuePair messages into the
 * builder's items Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ButtonProto extends net.jarlehansen.protobuf.javame.b
{

    private final String buttonType;
    private final boolean hasButtonType;
    private final String buttonText;
    private final boolean hasButtonText;
    private final Vector buttonSubmitParameterInfo;
    private final String targetPageID;
    private final boolean hasTargetPageID;
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /**
     * Maps the builder's title, subtitle, items and url onto buttonType, buttonText,
     * buttonSubmitParameterInfo and targetPageID. The Vector is shared by reference, so later
     * changes to builder.items show up in this message.
     */
    ButtonProto(SummaryBuilder builder) {
        buttonType = builder.title;
        hasButtonType = builder.hasTitle;
        buttonText = builder.subtitle;
        hasButtonText = builder.hasSubtitle;
        buttonSubmitParameterInfo = builder.items;
        targetPageID = builder.url;
        hasTargetPageID = builder.hasUrl;
    }

    public static SummaryBuilder newBuilder() {
        return new SummaryBuilder();
    }
    
    /**
     * Returns true when the tag is 1 to 4 and its value has been stored. For any other tag nothing
     * is read and false is returned. A repeated tag 1, 2 or 4 overwrites the earlier string, while
     * a repeated tag 3 appends more items.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, SummaryBuilder builder, int tag)
        throws UnsupportedEncodingException,  net.jarlehansen.protobuf.javame.original.input.b  {
        boolean succeed = false;
        switch (tag)
        {
            case 1:
            {
                builder.title = input.a.b();
                builder.hasTitle = true;
                succeed = true;
                break;
            }
            case 2:
            {
                builder.subtitle = input.a.b();
                builder.hasSubtitle = true;
                succeed = true;
                break;
            }
            case 3:
            {
                // Each element of this Vector is cast to byte[] and parsed into its own
                // KeyValuePair, using a fresh input that shares the static tagHandler.
                Vector readNestedData = input.a(3);
                for (int i = 0; i < readNestedData.size(); i++) {
                    byte[] byteStream = (byte[])readNestedData.elementAt(i);
                    KeyValuePairBuilder subBuilder = KeyValuePair.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(byteStream, tagHandler);
                    boolean hasMoreFields = true;
                    while (hasMoreFields)
                    {
                        // The parameter tag is reused for nested tags, so after this loop it no
                        // longer holds 3, although nothing below reads it. Only
                        // KeyValuePair.mergeField ends the loop, when it returns false.
                        tag = subInput.e();
                        hasMoreFields = KeyValuePair.mergeField(subInput, subBuilder, tag);
                    }
                    KeyValuePair subObj = subBuilder.build();
                    // hasItems stays true once any entry has been added. a() and d() do not
                    // consult it and always handle the Vector.
                    if (!builder.hasItems) {
                        builder.hasItems = true;
                    }
                    builder.items.addElement(subObj);
                }
                succeed = true;
                break;
            }
            case 4:
            {
                builder.url = input.a.b();
                builder.hasUrl = true;
                succeed = true;
                break;
            }
        }
        return succeed;
    }

    /* (non-Javadoc)
     * @see net.jarlehansen.protobuf.javame.b#a(net.jarlehansen.protobuf.javame.output.a)
     */
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Writes fields in tag order 1, 2, 3, 4. The strings are written only when their has-flag
        // is set, but the tag 3 Vector is passed every time, even when it is empty.
        if (hasButtonType) {
            output.a(1, buttonType);
        }
        if (hasButtonText) {
            output.a(2, buttonText);
        }
        output.a(3, 8, buttonSubmitParameterInfo);
        if (hasTargetPageID) {
            output.a(4, targetPageID);
        }
    }

    public final String getButtonText()
    {
        return buttonText;
    }

    public final Vector getButtonSubmitParameterInfo()
    {
        return buttonSubmitParameterInfo;
    }

    /* (non-Javadoc)
     * @see net.jarlehansen.protobuf.javame.b#d()
     */
    public final int d() {
        // Counts the same fields as a(), under the same flags and tag numbers, so a field added to
        // one method must be added to the other. Counting tag 4 before tag 3 does not change the
        // sum.
        int size = 0;
        if (hasButtonType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, buttonType);
        }
        if (hasButtonText) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, buttonText);
        }
        if (hasTargetPageID) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, targetPageID);
        }
        size += ProtoFieldSizer.sizeOfRepeated(3, 8, buttonSubmitParameterInfo);
        return size;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
		// Shows only the flagged strings, but always shows the Vector through its own toString.
		// Each entry is followed by three spaces.
		String output = getClass().getName() + "(";
		if (hasButtonType) {
			output += "buttonType = " + buttonType + "   ";
		}
		if (hasButtonText) {
			output += "buttonText = " + buttonText + "   ";
		}
		output += "buttonSubmitParameterInfo = " + buttonSubmitParameterInfo  + "   ";
		if (hasTargetPageID) {
			output += "targetPageID = " + targetPageID + "   ";
		}
		output += ")";
		return output;
	}
}
