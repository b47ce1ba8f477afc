/*
 * Response message with a status, an error message and a binary payload, each optional and guarded
 * by a has flag. parseFrom reads tags from a byte array, fills a BinDataResponseBuilder and wraps
 * it in a new response. a(output) and d() emit and size the set fields under numbers 1, 2 and 3,
 * and toString lists only those fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class BinDataResponse extends net.jarlehansen.protobuf.javame.b
{
 	public int getStatus() {
		return status;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public net.jarlehansen.protobuf.javame.a getBinData() {
		return binData;
	}
	  
	  
	  @Override
	  public String toString() {
	    String output = this.getClass().getName() + "(";
	    if (hasStatus) 
	    	output += "status = " + status + "   ";
	    if (hasErrorMessage) 
	    	output += "errorMessage = " + errorMessage + "   ";
	    if (hasBinData) 
	    	output += "binData = " + binData + "   ";
	    return (output += ")");
	  }

	private final int status;

	private final boolean hasStatus;

	private final String errorMessage;

	private final boolean hasErrorMessage;

	private final net.jarlehansen.protobuf.javame.a binData;

	private final boolean hasBinData;

	BinDataResponse(BinDataResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
		this.binData = builder.binData;
		this.hasBinData = builder.hasBinData;
	}

	@Override
	public  void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasStatus) {
			output.a(1, status);
		}
		if (hasErrorMessage) {
			output.a(2, errorMessage);
		}
		if (hasBinData) {
			output.a(3,binData );
		}
	}

	@Override
	public int d() {
		int size = 0;
		if (hasStatus) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(1,
					status);
		}
		if (hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
		}
		if (hasBinData) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfMessage(3,binData );
		}
		return size;
	}

	/**
	 * Created once when the class loads and shared by every parseFrom call.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a() ;

	
	/**
	 * Loops while the value from input.e() is positive, so a zero or negative value ends parsing.
	 * If the first value is already not positive, the result has every flag false. Tags 1 to 3 set
	 * their field and flag, and a repeated tag keeps the last value.
	 */
	public static BinDataResponse parseFrom(byte[] protobuf)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(protobuf, tagHandler);

		int tag = input.e();

		BinDataResponseBuilder builder = new BinDataResponseBuilder();
		while (tag > 0) {
			boolean required = false;
			switch (tag) {
			case 1:
				builder.status = input.a();
				builder.hasStatus = true;
				required = true;
				break;
			case 2:
				builder.errorMessage = input.a_3.b();
				builder.hasErrorMessage = true;
				required = true;
				break;
			case 3:
				builder.binData = input.d();
				builder.hasBinData = true;
				required = true;
				break;
			}

			// Only tags outside 1 to 3 reach this, because each handled case sets required to
			// true.
			if (required == false) {
				input.f();
			}
			tag = input.e();

		}

		return new BinDataResponse(builder);

	}

}
