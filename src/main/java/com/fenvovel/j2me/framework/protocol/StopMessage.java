/*
 * Pairs an optional String message with an optional StopAddress, filled from a ServiceRefBuilder
 * whose name and ref fields map to message and stop. mergeField handles tag 1 or tag 2 on each
 * call, and a(out) and d() write and size those same two field numbers.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StopMessage extends net.jarlehansen.protobuf.javame.b
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    
    private final String message;
    private final boolean hasMessage;
	private final StopAddress stop;
    private final boolean hasStop;
    
    /**
     * Hidden constructor
     */
    StopMessage(ServiceRefBuilder builder)
    {
        message = builder.name;
        hasMessage = builder.hasName;
		stop = builder.ref;
        hasStop = builder.hasRef;
        
    }
    
	public static ServiceRefBuilder newBuilder()
	{
		return new ServiceRefBuilder();
	}
    
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a in, ServiceRefBuilder builder, int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean parsed;
		switch (tag) {
			case 1:
			{
				builder.name = in.a_3.b();
				builder.hasName = true;
				parsed = true;
				break;
			}
			case 2: {
				// Every byte array under tag 2 is parsed into a new StopAddress until
				// StopAddress.parseField returns false, but each result replaces builder.ref, so
				// with three entries only the third is kept.
				Vector v = in.a(2);

				for (int i = 0; i < v.size(); i++) {
					byte[] b = (byte[]) v.elementAt(i);
					
					StopAddressBuilder subBuilder = StopAddress.newBuilder();
					net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(b, tagHandler);
					boolean done = true;
					while (done)
					{
						done = StopAddress.parseField(input, subBuilder, input.e());
					}
					
					builder.ref = subBuilder.build();
					builder.hasRef = true;
				}

				parsed = true;
				break;
			}
			default:
				parsed = false;
		}
		return parsed;	
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException
    {
        if (hasMessage)
            out.a(1, message);
		// out.b receives the stop's own d() value before the stop passes its fields to the same
		// out; swapping the two calls changes the order of the output.
		if (hasStop) {
			out.b(2, stop.d());
			stop.a(out);
		}
        
    }
    
	public final StopAddress getStop()
    {
        return stop;
    }
    
    @Override
    public final int d()
    {
        int size = 0;
        if (hasMessage)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, message);
		if (hasStop) {
			// The stop adds sizeOfEnum(2, stop.d()) to the total; with neither message nor stop
			// set, the result is 0.
			size += ProtoFieldSizer.sizeOfEnum(2, stop.d());
			
		}
        
        return size;
    }
    
    @Override
    public final String toString()
    {
        // Only flagged fields are printed, so with neither set the text is the fully qualified
        // class name followed by an empty pair of parentheses.
        String result = getClass().getName() + "(";
        if (hasMessage)
             result += "message = " + message + "   ";
		if (hasStop)
             result += "stop = " + stop + "   ";
        
        return result + ")";
    }
}
