/*
 * Request message with an optional long at tag 1 and a repeated field at tag 2, taken from the
 * builder's dataPack Vector. a() writes the long only when its flag is set and always passes the
 * list on with the value 8. d() mirrors this through sizeOfLong and sizeOfRepeated. The public
 * constructor shares the builder's Vector instead of copying it.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LocationRequest extends net.jarlehansen.protobuf.javame.b {
	private final long locationRequestBitMap;
	private final boolean hasLocationRequestBitMap;
	private final java.util.Vector dataPack;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	public LocationRequest(LocationRequestBuilder builder) {
		this.locationRequestBitMap = builder.locationRequestBitMap;
		this.hasLocationRequestBitMap = builder.hasLocationRequestBitMap;
		this.dataPack = builder.dataPack;
	}

	public static LocationRequestBuilder newBuilder() {
		return new LocationRequestBuilder();
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output)
			throws java.io.UnsupportedEncodingException {
		if (this.hasLocationRequestBitMap) {
			output.a(1, locationRequestBitMap);
		}
		output.a(2, 8, dataPack);
	}

	@Override
	public final int d() {
		int size = 0;

		if (this.hasLocationRequestBitMap) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(1, locationRequestBitMap);
		}

		size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(2,
				8, dataPack);
		return size;
	}

	/**
	 * dataPack always prints, as [] when empty.
	 */
	@Override
	public final java.lang.String toString() {
		java.lang.String result = this.getClass().getName() + '(';

		if (this.hasLocationRequestBitMap) {
			result = result + "locationRequestBitMap = "
					+ this.locationRequestBitMap + "   ";
		}
		result = result + "dataPack = " + this.dataPack + "   ";
		result = result + ')';
		return result;
	}
}
