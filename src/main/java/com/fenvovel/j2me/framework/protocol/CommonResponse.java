/*
 * Holds a reply with an optional int status, an optional error message and a repeated list of
 * KeyValuePair properties. parseFrom runs the whole decode itself: it takes tags from one input
 * stream until one is zero or below, fills a CommonResponseBuilder and wraps it in a new instance.
 * a(...) and d() include a scalar field only when its flag is set, and they always include the
 * property list.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class CommonResponse extends net.jarlehansen.protobuf.javame.b {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final int status;

	private final boolean statusSet;

	private final String errorMessage;

	private final boolean errorMessageSet;

	private final Vector commonResponseProperties;

	CommonResponse(CommonResponseBuilder builder) {
		this.status = builder.status;
		this.statusSet = builder.statusSet;
		this.errorMessage = builder.errorMessage;
		this.errorMessageSet = builder.errorMessageSet;
		this.commonResponseProperties = builder.commonResponseProperties;
	}

	public static CommonResponse parseFrom(byte[] data) throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
		// The first tag is taken before the loop, so if it is zero or negative the result has no
		// fields set and an empty property list.
		int tag = input.e();
		CommonResponseBuilder builder = new CommonResponseBuilder();
		while (tag > 0) {
			boolean result = true;
			switch (tag) {
				case 1: {
					builder.status = input.a();
					builder.statusSet = true;
					result = true;
					break;
				}
				case 2: {
					builder.errorMessage = input.a_3.b();
					builder.errorMessageSet = true;
					result = true;
					break;
				}
				case 3: {
					Vector ByteArrays = input.a(3);
					for (int i = 0; i < ByteArrays.size(); i++) {
						byte[] vectorData = (byte[]) ByteArrays.elementAt(i);
						KeyValuePairBuilder builder0 = KeyValuePair.newBuilder();
						net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(
								vectorData, tagHandler);
						int innerTag = stream.e();
						boolean innerResult = true;
						// Each embedded pair keeps merging until mergeField first returns false,
						// and is then built from what was merged.
						while (innerResult) {
							innerResult = KeyValuePair.mergeField(stream, builder0, innerTag);
							if (innerResult) {
								innerTag = stream.e();
							}
						}
						KeyValuePair data1 = builder0.build();
						// Properties from repeated tag-3 occurrences accumulate in the order they
						// arrive.
						if (!builder.commonResponsePropertiesSet) builder.commonResponsePropertiesSet = true;
						builder.commonResponseProperties.addElement(data1);
					}
					result = true;
					break;
				}
				default: {
					result = false;
					break;
				}
			}
			// An unrecognised tag gets input.f() and the loop then carries on with the next tag
			// instead of stopping.
			if (!result) {
				input.f();
			}
			tag = input.e();
		}
		return new CommonResponse(builder);
	}

	public final String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * @param output
	 *            stream to write the fields to
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.statusSet) output.a(1, this.status);
		if (this.errorMessageSet) output.a(2, this.errorMessage);
		output.a(3, 8, this.commonResponseProperties);
	}

	public final Vector getCommonResponseProperties() {
		return this.commonResponseProperties;
	}

	/**
	 * <p>
	 * Return the serialized size when writed to a out.
	 * </p>
	 */
	@Override
	public final int d() {
		int size = 0;
		if (this.statusSet) {
			size += ProtoFieldSizer.sizeOfInt(1, this.status);
		}
		if (this.errorMessageSet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
		}
		size += ProtoFieldSizer.sizeOfRepeated(3, 8, this.commonResponseProperties);
		return size;
	}

	/**
	 * <p>
	 * Format to String
	 * </p>
	 */
	@Override
	public final String toString() {
		String str = getClass().getName() + "(";
		// With status 0 set and nothing else, the result ends "CommonResponse(status = 0
		// commonResponseProperties = []   )"; a zero status still shows because only the flag
		// decides.
		if (this.statusSet) str = str + "status = " + this.status + "   ";
		if (this.errorMessageSet) str = str + "errorMessage = " + this.errorMessage + "   ";
		str = str + "commonResponseProperties = " + this.commonResponseProperties + "   ";
		str = str + ")";
		return str;
	}
}
