/*
 * Represents one traffic alert as eleven optional scalar values plus two lists of nested
 * DataRecord messages, built once from a TrafficAlertBuilder. Reading goes field by field: a
 * caller reads a tag and hands it to parseField, which fills the builder and returns false at the
 * first tag it does not know; the caller then calls build(). Writing goes the other way through
 * a(), and d() must add up the same tags a() emits. The two Vectors are shared with the builder
 * and with callers of their getters, not copied.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficAlert extends net.jarlehansen.protobuf.javame.b {
	/**
	 * Shared by every sub-input that parseField opens over the nested records' bytes in tags 12
	 * and 13.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final int type;
	private final boolean hasType;

	private final int severity;
	private final boolean hasSeverity;

	private final int laneClosed;
	private final boolean hasLaneClosed;

	private final long id;
	private final boolean hasId;

	private final String alertId;
	private final boolean hasAlertId;

	private final int lat;
	private final boolean hasLat;

	private final int lon;
	private final boolean hasLon;

	private final int delay;
	private final boolean hasDelay;

	private final int edgeId;
	private final boolean hasEdgeId;

	private final String msg;
	private final boolean hasMsg;

	private final String crossSt;
	private final boolean hasCrossSt;

	/**
	 * No presence flag is kept for the two lists; a(), d() and toString() use them whether empty
	 * or not.
	 */
	private final Vector locationAudio;

	private final Vector streetAudio;

	/**
	 * TrafficAlert Constructor
	 * 
	 * @param builder
	 *            TrafficAlertBuilder
	 */
	TrafficAlert(TrafficAlertBuilder builder) {
		this.type = builder.type;
		this.hasType = builder.hasType;
		this.severity = builder.severity;
		this.hasSeverity = builder.hasSeverity;
		this.laneClosed = builder.laneClosed;
		this.hasLaneClosed = builder.hasLaneClosed;
		this.id = builder.id;
		this.hasId = builder.hasId;
		this.alertId = builder.alertId;
		this.hasAlertId = builder.hasAlertId;
		this.lat = builder.lat;
		this.hasLat = builder.hasLat;
		this.lon = builder.lon;
		this.hasLon = builder.hasLon;
		this.delay = builder.delay;
		this.hasDelay = builder.hasDelay;
		this.edgeId = builder.edgeId;
		this.hasEdgeId = builder.hasEdgeId;
		this.msg = builder.msg;
		this.hasMsg = builder.hasMsg;
		this.crossSt = builder.crossSt;
		this.hasCrossSt = builder.hasCrossSt;
		// Scalars are copied by value, but these two fields take the builder's Vector objects
		// themselves, so elements added to the builder after build() appear in this alert too.
		this.locationAudio = builder.locationAudio;
		this.streetAudio = builder.streetAudio;
	}

	/**
	 * Create a builder instance to create an instance of this class
	 * 
	 * @return TrafficAlertBuilder
	 */
	public static TrafficAlertBuilder newBuilder() {
		return new TrafficAlertBuilder();
	}

	/**
	 * Parse the current field
	 * 
	 * @param input
	 *            the input reader
	 * @param builder
	 *            TrafficAlertBuilder
	 * @param nextTag
	 *            int
	 * @return boolean
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, TrafficAlertBuilder builder, int nextTag) throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		byte[] bArr;
		// Returns true once a known tag (1 to 13) has been stored in the builder, and false for
		// any other tag without reading anything. A scalar tag seen twice keeps its last value,
		// while tags 12 and 13 append.
		switch (nextTag) {
		case 1:
			builder.type = input.a();
			builder.hasType = true;
			return true;
		case 2:
			builder.severity = input.a();
			builder.hasSeverity = true;
			return true;
		case 3:
			builder.laneClosed = input.a();
			builder.hasLaneClosed = true;
			return true;
		case 4:
			// Tag 4 is the only long and is read with c() rather than a().
			builder.id = input.c();
			builder.hasId = true;
			return true;
		case 5:
			builder.alertId = input.a_3.b();
			builder.hasAlertId = true;
			return true;
		case 6:
			builder.lat = input.a();
			builder.hasLat = true;
			return true;
		case 7:
			builder.lon = input.a();
			builder.hasLon = true;
			return true;
		case 8:
			builder.delay = input.a();
			builder.hasDelay = true;
			return true;
		case 9:
			builder.edgeId = input.a();
			builder.hasEdgeId = true;
			return true;
		case 10:
			builder.msg = input.a_3.b();
			builder.hasMsg = true;
			return true;
		case 11:
			builder.crossSt = input.a_3.b();
			builder.hasCrossSt = true;
			return true;
		case 12:
			// Each element is handled as the bytes of one nested record and parsed with a fresh
			// input over those bytes and the shared tagHandler.
			Vector v12 = input.a(12);
			for (int i12 = 0; i12 < v12.size(); i12++) {
				bArr = (byte[]) v12.elementAt(i12);
				ProtocolHeaderBuilder subBuilder12 = DataRecord.newBuilder();
				net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bArr, tagHandler);
				boolean isParsingLocationAudio = true;
				// Feeds tags to DataRecord.parseField until it returns false, so the first tag
				// that method does not know ends this nested record.
				while (isParsingLocationAudio) {
					int nextTagOfLocationAudio = subInput.e();
					boolean isParsingLocationAudioField = DataRecord.parseField(subInput, subBuilder12, nextTagOfLocationAudio);
					if (!isParsingLocationAudioField) {
						isParsingLocationAudio = false;
					}
				}
				// Setting the flag only when it is still false has the same effect as setting it
				// each time; the flag stays in the builder and is not copied to the alert.
				DataRecord fieldValue = subBuilder12.build();
				if (!builder.hasLocationAudio) {
					builder.hasLocationAudio = true;
				}
				builder.locationAudio.addElement(fieldValue);
			}
			return true;
		case 13:
			// Same steps as tag 12, with the nested records going to streetAudio.
			Vector v13 = input.a(13);
			for (int i13 = 0; i13 < v13.size(); i13++) {
				bArr = (byte[]) v13.elementAt(i13);
				ProtocolHeaderBuilder subBuilder13 = DataRecord.newBuilder();
				net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bArr, tagHandler);
				boolean isParsingStreetAudio = true;
				while (isParsingStreetAudio) {
					int nextTagOfStreetAudio = subInput.e();
					boolean isParsingStreetAudioField = DataRecord.parseField(subInput, subBuilder13, nextTagOfStreetAudio);
					if (!isParsingStreetAudioField) {
						isParsingStreetAudio = false;
					}
				}
				DataRecord fieldValue = subBuilder13.build();
				if (!builder.hasStreetAudio) {
					builder.hasStreetAudio = true;
				}
				builder.streetAudio.addElement(fieldValue);
			}
			return true;
		}
		// Nothing was read for this tag, so the caller decides what comes next;
		// TrafficSegmentInfo's loops simply stop.
		return false;
	}

	/**
	 * Write the class to the given output
	 * 
	 * @param output
	 *            the output writer
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		// Tags are passed in ascending order 1 to 13, each scalar only when its flag is true.
		if (this.hasType) {
			output.a(1, this.type);
		}
		if (this.hasSeverity) {
			output.a(2, this.severity);
		}
		if (this.hasLaneClosed) {
			output.a(3, this.laneClosed);
		}
		if (this.hasId) {
			output.a(4, this.id);
		}
		if (this.hasAlertId) {
			output.a(5, this.alertId);
		}
		if (this.hasLat) {
			output.a(6, this.lat);
		}
		if (this.hasLon) {
			output.a(7, this.lon);
		}
		if (this.hasDelay) {
			output.a(8, this.delay);
		}
		if (this.hasEdgeId) {
			output.a(9, this.edgeId);
		}
		if (this.hasMsg) {
			output.a(10, this.msg);
		}
		if (this.hasCrossSt) {
			output.a(11, this.crossSt);
		}
		// The lists go out every time, even when empty; the 8 here must match the 8 given to
		// sizeOfRepeated in d().
		output.a(12, 8, this.locationAudio);
		output.a(13, 8, this.streetAudio);
	}

	/**
	 * Get the type
	 * 
	 * @return int
	 */
	public final int getType() {
		// Getters ignore the flags: an absent int or id reads as 0 and an absent msg or crossSt as
		// null, the Java defaults of the builder fields.
		return this.type;
	}

	/**
	 * Get the severity
	 * 
	 * @return int
	 */
	public final int getSeverity() {
		return this.severity;
	}

	/**
	 * Compute the serialized size in bytes
	 * 
	 * @return int
	 */
	@Override
	public final int d() {
		// The sum mirrors a() tag for tag. Tag 4 uses sizeOfLong since id is a long, the strings
		// use the library's static a(tag, String), and the lists use sizeOfRepeated.
		int size = 0;
		if (this.hasType) {
			size += ProtoFieldSizer.sizeOfInt(1, this.type);
		}
		if (this.hasSeverity) {
			size += ProtoFieldSizer.sizeOfInt(2, this.severity);
		}
		if (this.hasLaneClosed) {
			size += ProtoFieldSizer.sizeOfInt(3, this.laneClosed);
		}
		if (this.hasId) {
			size += ProtoFieldSizer.sizeOfLong(4, this.id);
		}
		if (this.hasAlertId) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.alertId);
		}
		if (this.hasLat) {
			size += ProtoFieldSizer.sizeOfInt(6, this.lat);
		}
		if (this.hasLon) {
			size += ProtoFieldSizer.sizeOfInt(7, this.lon);
		}
		if (this.hasDelay) {
			size += ProtoFieldSizer.sizeOfInt(8, this.delay);
		}
		if (this.hasEdgeId) {
			size += ProtoFieldSizer.sizeOfInt(9, this.edgeId);
		}
		if (this.hasMsg) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(10, this.msg);
		}
		if (this.hasCrossSt) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(11, this.crossSt);
		}
		size += ProtoFieldSizer.sizeOfRepeated(12, 8, this.locationAudio);
		size += ProtoFieldSizer.sizeOfRepeated(13, 8, this.streetAudio);
		return size;
	}

	public final int getLaneClosed() {
		return this.laneClosed;
	}

	public final long getId() {
		return this.id;
	}

	public final int getLat() {
		return this.lat;
	}

	public final int getLon() {
		return this.lon;
	}

	public final int getEdgeId() {
		return this.edgeId;
	}

	public final String getMsg() {
		return this.msg;
	}

	public final String getCrossSt() {
		return this.crossSt;
	}

	/**
	 * Returns the alert's own Vector, so changes made by the caller show in later a(), d() and
	 * toString() calls.
	 */
	public final Vector getLocationAudio() {
		return this.locationAudio;
	}

	public final Vector getStreetAudio() {
		return this.streetAudio;
	}

	/**
	 * toString()
	 * 
	 * @return String
	 */
	@Override
	public final String toString() {
		// Flagged scalars are listed in tag order, with tag 9 labelled edgeID. Both lists always
		// appear through Vector.toString, even when empty.
		String ret = getClass().getName() + "(";
		if (this.hasType) {
			ret += "type = " + this.type + "   ";
		}
		if (this.hasSeverity) {
			ret += "severity = " + this.severity + "   ";
		}
		if (this.hasLaneClosed) {
			ret += "laneClosed = " + this.laneClosed + "   ";
		}
		if (this.hasId) {
			ret += "id = " + this.id + "   ";
		}
		if (this.hasAlertId) {
			ret += "alertId = " + this.alertId + "   ";
		}
		if (this.hasLat) {
			ret += "lat = " + this.lat + "   ";
		}
		if (this.hasLon) {
			ret += "lon = " + this.lon + "   ";
		}
		if (this.hasDelay) {
			ret += "delay = " + this.delay + "   ";
		}
		if (this.hasEdgeId) {
			ret += "edgeID = " + this.edgeId + "   ";
		}
		if (this.hasMsg) {
			ret += "msg = " + this.msg + "   ";
		}
		if (this.hasCrossSt) {
			ret += "crossSt = " + this.crossSt + "   ";
		}
		ret += "locationAudio = " + this.locationAudio + "   ";
		return ret + ("streetAudio = " + this.streetAudio + "   ") + ")";
	}
}
