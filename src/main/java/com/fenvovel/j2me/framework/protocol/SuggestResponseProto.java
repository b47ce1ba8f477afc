/*
 * Decodes a suggestion response made of a status, an error message and a repeated list of nested
 * GeoSearchRequest messages, and can write it back. parseFrom runs the whole read loop over a byte
 * array and fills a SuggestResponseProtoBuilder, then constructs the message from it. Getters
 * expose the results, a() writes them and d() totals their sizes.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SuggestResponseProto extends net.jarlehansen.protobuf.javame.b
{
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final Vector suggestItem;
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    SuggestResponseProto(SuggestResponseProtoBuilder builder) {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        suggestItem = builder.suggestItem;
    }

    /**
     * Reads tags from input.e() until one is zero or negative. Tags 1 to 3 set the builder, while
     * any other tag is passed to input.f() before the next tag is read. A repeated tag 1 or 2
     * overwrites the earlier value, and a repeated tag 3 appends more items.
     */
    public static SuggestResponseProto parseFrom(byte[] byteStream)
        throws UnsupportedEncodingException,  net.jarlehansen.protobuf.javame.original.input.b  {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(byteStream, tagHandler);
        boolean done = false;
        SuggestResponseProtoBuilder builder = new SuggestResponseProtoBuilder();
        while (!done) {
            int tag = input.e();
            if (tag <= 0) {
                done = true;
            } else {
                boolean succeed = false;
                switch (tag)
                {
                    case 1:
                    {
                        builder.status = input.a();
                        builder.hasStatus = true;
                        succeed = true;
                        break;
                    }
                    case 2:
                    {
                        builder.errorMessage = input.a.b();
                        builder.hasErrorMessage = true;
                        succeed = true;
                        break;
                    }
                    case 3:
                    {
                        // Each byte[] in this Vector becomes one GeoSearchRequest. Its fields are
                        // merged until GeoSearchRequest.mergeField returns false, and the object
                        // is then made directly with its constructor.
                        Vector readNestedData = input.a(3);
                        for (int i = 0; i < readNestedData.size(); i++) {
                            byte[] byteStream2 = (byte[]) readNestedData.elementAt(i);
                            GeoSearchRequestBuilder subBuilder = GeoSearchRequest.newBuilder();
                            net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(byteStream2, tagHandler);
                            boolean hasMoreFields = true;
                            while (hasMoreFields)
                            {
                                int nestedTag = subInput.e();
                                hasMoreFields = GeoSearchRequest.mergeField(subInput, subBuilder, nestedTag);
                            }
                            GeoSearchRequest subObj = new GeoSearchRequest(subBuilder);
                            if (!builder.hasSuggestItem) {
                                builder.hasSuggestItem = true;
                            }
                            builder.suggestItem.addElement(subObj);
                        }
                        succeed = true;
                        break;
                    }
                }
                if (!succeed) {
                    input.f();
                }
            }
        }
        // The message takes the builder's Vector by reference. Here it is never null: with no tag
        // 3 it is the empty Vector the builder started with.
        SuggestResponseProto request = new SuggestResponseProto(builder);
        return request;
    }

    /**
     * Returns the stored value even when hasStatus is false, so a response without tag 1 gives 0.
     */
    public final int getStatus() {
        return status;
    }

    /* (non-Javadoc)
     * @see net.jarlehansen.protobuf.javame.b#a(net.jarlehansen.protobuf.javame.output.a)
     */
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Writes tags 1 and 2 only when flagged, but passes the tag 3 Vector every time.
        if (hasStatus) {
            output.a(1, status);
        }
        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }
        output.a(3, 8, suggestItem);
    }

    /**
     * Returns null when the response had no tag 2.
     */
    public final String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Returns the live Vector, so changes made by the caller alter what a() writes and d() counts.
     */
    public final Vector getSuggestItem()
    {
        return suggestItem;
    }

    /* (non-Javadoc)
     * @see net.jarlehansen.protobuf.javame.b#d()
     */
    public final int d() {
        // Uses the same flags and tags as a(), and the Vector is always counted.
        int size = 0;
        if (hasStatus) {
            size += ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        size += ProtoFieldSizer.sizeOfRepeated(3, 8, suggestItem);
        return size;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
		// The status and message appear only when flagged, while the Vector always appears through
		// its own toString.
		String output = getClass().getName() + "(";
		if (hasStatus) {
			output += "status = " + status + "   ";
		}
		if (hasErrorMessage) {
			output += "errorMessage = " + errorMessage + "   ";
		}
		output += "suggestItem = " + suggestItem + "   ";
		output += ")";
		return output;
	}
}
