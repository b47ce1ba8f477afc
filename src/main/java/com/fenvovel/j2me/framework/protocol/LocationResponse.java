/*
 * Holds a decoded location reply: a status, an error message, latitude, longitude, accuracy and a
 * timestamp, each with a presence flag. parseFrom reads tagged fields into a
 * LocationResponseBuilder, and the constructor copies that builder into final fields. a() hands
 * present fields to the output under numbers 1 to 6, and d() sums sizes for the same set, using
 * long sizing for fields 3 to 6.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class LocationResponse extends net.jarlehansen.protobuf.javame.b {

	/*
	 * 获取状态
	 */
	public final int getStatus() {
		// Reads as 0 when field 1 was absent; this class offers no has accessor for any field.
		return this.status;
	}

	/*
	 * 获取错误信息
	 */
	public final String getErrorMessage() {
		return this.errorMessage;
	}

	/*
	 * 获取纬度
	 */
	public final long getLatitude() {
		// Returned as the long that input.c() produced; this class does no scaling or unit
		// conversion.
		return this.latitude;
	}

	/*
	 * 获取经度
	 */
	public final long getLongitude() {
		// Backed by the field spelled longtitude, a spelling that the builder and toString share.
		return this.longtitude;
	}

	/*
	 * 获取精确度
	 */
	public final long getAccuracy() {
		return this.accuracy;
	}

	/*
	 * 获取时间戳
	 */
	public final long getTimeStamp() {
		return this.timeStamp;
	}

	/**
	 * The field numbers here must match the cases in parseFrom and the calls in d(); a flag left
	 * false keeps its field out of the output entirely.
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a protoBufOutput)
			throws UnsupportedEncodingException {
		if (this.hasStatus) {
			protoBufOutput.a(1, this.status);
		}
		if (this.hasErrorMessage) {
			protoBufOutput.a(2, this.errorMessage);
		}
		if (this.hasLatitude) {
			protoBufOutput.a(3, this.latitude);
		}
		if (this.hasLongtitude) {
			protoBufOutput.a(4, this.longtitude);
		}
		if (this.hasAccuracy) {
			protoBufOutput.a(5, this.accuracy);
		}
		if (this.hasTimeStamp) {
			protoBufOutput.a(6, this.timeStamp);
		}
	}

	/**
	 * Example: with only status and latitude set, the result is sizeOfInt(1, status) plus
	 * sizeOfLong(3, latitude); with no flags set it is 0.
	 */
	@Override
	public final int d() {
		int size = 0;
		if (this.hasStatus) {
			size += ProtoFieldSizer.sizeOfInt(1, this.status);
		}
		if (this.hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
		}
		if (this.hasLatitude) {
			size += ProtoFieldSizer.sizeOfLong(3, this.latitude);
		}
		if (this.hasLongtitude) {
			size += ProtoFieldSizer.sizeOfLong(4, this.longtitude);
		}
		if (this.hasAccuracy) {
			size += ProtoFieldSizer.sizeOfLong(5, this.accuracy);
		}
		if (this.hasTimeStamp) {
			size += ProtoFieldSizer.sizeOfLong(6, this.timeStamp);
		}
		return size;
	}

	/**
	 * Loops while the tag is positive, so an empty array gives a response with every flag false
	 * and the numeric getters at 0. A repeated field number overwrites the earlier value.
	 */
	public static LocationResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(
				data, tagHandler);
		int tag = input.e();

		LocationResponseBuilder b = new LocationResponseBuilder();
		while (tag > 0) {
			boolean doContinue = true;

			switch (tag) {
			case 1:
				b.status = input.a();
				b.hasStatus = true;
				break;
			case 2:
				b.errorMessage = input.a_3.b();
				b.hasErrorMessage = true;
				break;
			case 3:
				// Fields 3 to 6 are all read through input.c() and land in long fields.
				b.latitude = input.c();
				b.hasLatitude = true;
				break;
			case 4:
				b.longtitude = input.c();
				b.hasLongtitude = true;
				break;
			case 5:
				b.accuracy = input.c();
				b.hasAccuracy = true;
				break;
			case 6:
				b.timeStamp = input.c();
				b.hasTimeStamp = true;
				break;
			default:
				doContinue = false;
				break;
			}

			// Unknown tag numbers lead to a call to input.f() and are not stored.
			if (!doContinue) {
				input.f();
			}
			tag = input.e();
		}
		return new LocationResponse(b);
	}

	/**
	 * Copies values and flags one to one; no field is checked or defaulted here.
	 */
	LocationResponse(LocationResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
		this.latitude = builder.latitude;
		this.hasLatitude = builder.hasLatitude;
		this.longtitude = builder.longtitude;
		this.hasLongtitude = builder.hasLongtitude;
		this.accuracy = builder.accuracy;
		this.hasAccuracy = builder.hasAccuracy;
		this.timeStamp = builder.timeStamp;
		this.hasTimeStamp = builder.hasTimeStamp;
	}

	/**
	 * Prints only present fields, and the longitude label keeps the longtitude spelling.
	 */
	@Override
	public final String toString() {
		String text = getClass().getName() + "(";
		if (this.hasStatus) {
			text += "status = " + this.status + "   ";
		}
		if (this.hasErrorMessage) {
			text += "errorMessage = " + this.errorMessage + "   ";
		}
		if (this.hasLatitude) {
			text += "latitude = " + this.latitude + "   ";
		}
		if (this.hasLongtitude) {
			text += "longtitude = " + this.longtitude + "   ";
		}
		if (this.hasAccuracy) {
			text += "accuracy = " + this.accuracy + "   ";
		}
		if (this.hasTimeStamp) {
			text += "timeStamp = " + this.timeStamp + "   ";
		}
		text += ")";
		return text;
	}

	/**
	 * Shared by every input that parseFrom creates.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;
	private final long latitude;
	private final boolean hasLatitude;
	private final long longtitude;
	private final boolean hasLongtitude;
	private final long accuracy;
	private final boolean hasAccuracy;
	private final long timeStamp;
	private final boolean hasTimeStamp;

}
