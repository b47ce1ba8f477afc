/*
 * Holds a message with an optional int id, a repeated int list and a repeated list of nested
 * MessageRule messages. parseField fills an ElementListProtoBuilder one tag at a time. a() writes
 * the fields back, and d() totals their sizes through ProtoFieldSizer.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ElementListProto extends net.jarlehansen.protobuf.javame.b
{

    private final int id;
    private final boolean hasId;
    private final Vector intArgs;
    private final Vector elements;
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /**
     * Both Vectors are taken from the builder by reference, not copied.
     */
    ElementListProto(ElementListProtoBuilder builder) {
        id = builder.id;
        hasId = builder.hasId;
        intArgs = builder.intArgs;
        elements = builder.elements;
    }

    public static ElementListProtoBuilder newBuilder() {
        return new ElementListProtoBuilder();
    }

    /**
     * Tag 1 overwrites id. Tag 2 appends one Integer per occurrence, so tags 2 with values 7 then
     * 9 give intArgs [7, 9]. Tag 3 appends every nested entry. Unknown tags read nothing and
     * return false.
     */
    static boolean parseField(
        net.jarlehansen.protobuf.javame.input.a input,
        ElementListProtoBuilder builder, int tag)
        throws net.jarlehansen.protobuf.javame.original.input.b  {
       
        boolean succeed = false;
        switch (tag)
        {
	        case 1:
	        {
	            builder.id = input.a();
	            builder.hasId = true;
	            succeed = true;
	            break;
	        }
	        case 2:
	        {
	            int intArg = input.a();
	            if (!builder.hasIntArgs) {
	                builder.hasIntArgs = true;
	            }
	            builder.intArgs.addElement(new Integer(intArg));
	            succeed = true;
	            break;
	        }
	        case 3:
	        {
	        	
	            // Each byte[] in this Vector is parsed into one MessageRule until
	            // MessageRule.parseField returns false, and the result is then built and appended
	            // in arrival order.
	            Vector readNestedData = input.a(3);
	            for (int i = 0; i< readNestedData.size(); i++) {
	                byte[] byteStream = (byte[]) readNestedData.elementAt(i);
		            MessageRuleBuilder subBuilder = MessageRule.newBuilder();
		            net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(byteStream, tagHandler);
		            boolean hasMoreFields = true;
		            while (hasMoreFields)
		            {
		                int nestedTag = subInput.e();
		                hasMoreFields = MessageRule.parseField(subInput, subBuilder, nestedTag);
		            }
		            MessageRule subObj = subBuilder.build();
		            if (!builder.hasElements) {
		                builder.hasElements = true;
		            }
		            builder.elements.addElement(subObj);
	            }
	            succeed = true;
	            break;
	        }
	    }
        
        return succeed;
    }

    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasId) {
            output.a(1, id);
        }
        // Both lists are passed even when empty. Their has-flags are not consulted here or in d().
        output.a(2, 2, intArgs);
        output.a(3, 8, elements);
    }

    
    /**
     * Must pass the same tag numbers and the same second arguments as a() for each field, or the
     * two methods disagree. With no id and empty lists, only the two repeated entries contribute.
     */
    public final int d() {
        int size = 0;
        if (hasId) {
            size += ProtoFieldSizer.sizeOfInt(1, id);
        }
        size += ProtoFieldSizer.sizeOfRepeated(2, 2, intArgs);
        size += ProtoFieldSizer.sizeOfRepeated(3, 8, elements);
        return size;
    }

	/**
	 * The id appears only when flagged, while both Vectors always appear through their own
	 * toString.
	 */
	public String toString() {
		String output = getClass().getName() + "(";
		if (hasId) {
			output += "id = " + id + "   ";
		}
		output += "intArgs = " + intArgs + "   ";
		output += "elements = " + elements + "   ";
		output += ")";
		return output;
	}
}
