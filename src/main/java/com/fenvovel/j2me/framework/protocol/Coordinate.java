/*
 * Holds optional latitude and longitude doubles as fields 1 and 2, each guarded by a has-flag. a
 * writes, d sizes and toString prints only the values whose flag is set, so with both flags false
 * a writes nothing, d returns 0 and toString gives the class name followed by ().
 */
package com.fenvovel.j2me.framework.protocol;

public final class Coordinate extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) {

		if (hasLatitude) {
			outputStream.a(1,this.latitude);
		}

		if (hasLongitude) {
			outputStream.a(2,this.longitude);
		}

	}

	@Override
	public int d() {
		int size = 0;

		if (hasLatitude) {
			size = size + com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfDouble(1, this.latitude);
		}

		if (hasLongitude) {
			size = size + com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfDouble(2,this.longitude);
		}

		return size;
	}

	@Override
	public String toString() {
		String ret = getClass().getName() + "(";

		if (hasLatitude) {
			ret += ("latitude = " + this.latitude + "   ");
		}

		if (hasLongitude) {
			ret += ("longitude = " + this.longitude + "   ");
		}

		ret += ")";

		return ret;
	}


	/**
	* optional
	*/
	private double latitude;

	private boolean hasLatitude;


	/**
	* optional
	*/
	private double longitude;

	private boolean hasLongitude;
}
