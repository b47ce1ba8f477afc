/*
 * Describes a stretch of traffic as nine optional scalars, a list of strings, a list of nested
 * TrafficAlert records and a list of nested records of its own type. parseField fills a
 * TrafficSegmentBuilder one tag at a time. Nested records in tag 11 are parsed through
 * TrafficAlert.parseField, and those in tag 13 through this same method recursively; the builder
 * is then turned into this object with final fields. The builder's field names differ from the
 * ones here, so the tag number is the link between them. a() and d() must cover the same tags.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Include Incidents Info
 */
public final class TrafficSegmentInfo extends net.jarlehansen.protobuf.javame.b {
	/**
	 * Shared by every sub-input opened over nested bytes in tags 11 and 13, including those of
	 * nested segments.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final int length;
	private final boolean hasLength;

	private final int postedSpeed;
	private final boolean hasPostedSpeed;

	private final int delay;
	private final boolean hasDelay;

	private final int travelTime;
	private final boolean hasTravelTime;

	private final int avgSpeed;
	private final boolean hasAvgSpeed;

	private final int slowestSpeed;
	private final boolean hasSlowestSpeed;

	private final int jamTrend;
	private final boolean hasJamTrend;

	private final long time;
	private final boolean hasTime;

	private final String name;
	private final boolean hasName;

	/**
	 * The three Vectors have no presence flag and are always written, sized and printed.
	 */
	private final Vector tmcIDs;

	/**
	 * the incidents on this traffic segment
	 */
	private final Vector incidents;

	private final int segmentIndex;
	private final boolean hasSegmentIndex;

	private final Vector edgeTrafficSegments;

	TrafficSegmentInfo(TrafficSegmentBuilder builder) {
		// Mapping by tag: 5 congestionLevel to avgSpeed, 6 startOffset to slowestSpeed, 7
		// endOffset to jamTrend, 10 edgeIds to tmcIDs, 11 shapePoints to incidents, 12 edgeCount
		// with hasAlertIds to segmentIndex, 13 alertIds to edgeTrafficSegments. The Vectors are
		// the builder's own objects, not copies.
		this.length = builder.lengthMeters;
		this.hasLength = builder.hasLengthMeters;
		this.postedSpeed = builder.speedLimit;
		this.hasPostedSpeed = builder.hasSpeedLimit;
		this.delay = builder.delayTime;
		this.hasDelay = builder.hasDelayTime;
		this.travelTime = builder.travelTime;
		this.hasTravelTime = builder.hasTravelTime;
		this.avgSpeed = builder.congestionLevel;
		this.hasAvgSpeed = builder.hasCongestionLevel;
		this.slowestSpeed = builder.startOffset;
		this.hasSlowestSpeed = builder.hasStartOffset;
		this.jamTrend = builder.endOffset;
		this.hasJamTrend = builder.hasEndOffset;
		this.time = builder.timeStamp;
		this.hasTime = builder.hasTimeStamp;
		this.name = builder.roadName;
		this.hasName = builder.hasRoadName;
		this.tmcIDs = builder.edgeIds;
		this.incidents = builder.shapePoints;
		this.segmentIndex = builder.edgeCount;
		this.hasSegmentIndex = builder.hasAlertIds;
		this.edgeTrafficSegments = builder.alertIds;
	}

	public static TrafficSegmentBuilder newBuilder() {
		return new TrafficSegmentBuilder();
	}

	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, TrafficSegmentBuilder builder, int nextTag) throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		String value5;
		byte[] bArr;
		// Returns true for tags 1 to 13 after storing the value, and false for any other tag
		// without reading. Scalar tags overwrite, while tags 10, 11 and 13 append.
		switch (nextTag) {
		case 1:
			builder.lengthMeters = input.a();
			builder.hasLengthMeters = true;
			return true;
		case 2:
			builder.speedLimit = input.a();
			builder.hasSpeedLimit = true;
			return true;
		case 3:
			builder.delayTime = input.a();
			builder.hasDelayTime = true;
			return true;
		case 4:
			builder.travelTime = input.a();
			builder.hasTravelTime = true;
			return true;
		case 5:
			builder.congestionLevel = input.a();
			builder.hasCongestionLevel = true;
			return true;
		case 6:
			builder.startOffset = input.a();
			builder.hasStartOffset = true;
			return true;
		case 7:
			builder.endOffset = input.a();
			builder.hasEndOffset = true;
			return true;
		case 8:
			builder.timeStamp = input.c();
			builder.hasTimeStamp = true;
			return true;
		case 9:
			builder.roadName = input.a_3.b();
			builder.hasRoadName = true;
			return true;
		case 10:
			// Each tag-10 occurrence adds one string, so n occurrences give n elements in order.
			value5 = input.a_3.b();
			if (!builder.hasEdgeIds) {
				builder.hasEdgeIds = true;
			}
			builder.edgeIds.addElement(value5);
			return true;
		case 11:
			// Each byte[] in the Vector is one nested alert, parsed with a fresh input until
			// TrafficAlert.parseField returns false, and then built.
			Vector v11 = input.a(11);
			for (int i11 = 0; i11 < v11.size(); i11++) {
				bArr = (byte[]) v11.elementAt(i11);
				TrafficAlertBuilder subBuilder11 = TrafficAlert.newBuilder();
				net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bArr, tagHandler);
				boolean isParsingIncidents = true;
				while (isParsingIncidents) {
					int nextTagOfIncidents = subInput.e();
					boolean isParsingIncidentsField = TrafficAlert.parseField(subInput, subBuilder11, nextTagOfIncidents);
					if (!isParsingIncidentsField) {
						isParsingIncidents = false;
					}
				}
				TrafficAlert fieldValue = subBuilder11.build();
				if (!builder.hasShapePoints) {
					builder.hasShapePoints = true;
				}
				builder.shapePoints.addElement(fieldValue);
			}
			return true;
		case 12:
			// Tag 12 fills edgeCount and sets hasAlertIds, the pair the constructor reads as
			// segmentIndex and its flag.
			builder.edgeCount = input.a();
			builder.hasAlertIds = true;
			return true;
		case 13:
			// Nested segments recurse into this method, so the call depth grows with how deeply
			// segments are nested in the bytes.
			Vector v13 = input.a(13);
			for (int i13 = 0; i13 < v13.size(); i13++) {
				bArr = (byte[]) v13.elementAt(i13);
				TrafficSegmentBuilder subBuilder13 = new TrafficSegmentBuilder();
				net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(bArr, tagHandler);
				boolean isParsingEdgeTrafficSegments = true;
				while (isParsingEdgeTrafficSegments) {
					int nextTagOfEdgeTrafficSegments = subInput.e();
					boolean isParsingEdgeTrafficSegmentsField = parseField(subInput, subBuilder13, nextTagOfEdgeTrafficSegments);
					if (!isParsingEdgeTrafficSegmentsField) {
						isParsingEdgeTrafficSegments = false;
					}
				}
				TrafficSegmentInfo fieldValue = subBuilder13.build();
				// Tag 13 records presence in hasEdgeCount, a flag the constructor does not read.
				if (!builder.hasEdgeCount) {
					builder.hasEdgeCount = true;
				}
				builder.alertIds.addElement(fieldValue);
			}
			return true;
		}
		return false;
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		// Scalars go out in tag order, each only when flagged; tag 12 comes after list 11 and
		// before list 13.
		if (this.hasLength) {
			output.a(1, this.length);
		}

		if (this.hasPostedSpeed) {
			output.a(2, this.postedSpeed);
		}

		if (this.hasDelay) {
			output.a(3, this.delay);
		}

		if (this.hasTravelTime) {
			output.a(4, this.travelTime);
		}

		if (this.hasAvgSpeed) {
			output.a(5, this.avgSpeed);
		}

		if (this.hasSlowestSpeed) {
			output.a(6, this.slowestSpeed);
		}

		if (this.hasJamTrend) {
			output.a(7, this.jamTrend);
		}

		if (this.hasTime) {
			output.a(8, this.time);
		}

		if (this.hasName) {
			output.a(9, this.name);
		}

		// Tag 10 passes 1 and tags 11 and 13 pass 8 as the second argument; d() passes the same
		// values to sizeOfRepeated.
		output.a(10, 1, this.tmcIDs);
		output.a(11, 8, this.incidents);
		if (this.hasSegmentIndex) {
			output.a(12, this.segmentIndex);
		}

		output.a(13, 8, this.edgeTrafficSegments);
	}

	/**
	 * Getters return the stored value whatever its flag, and the flags have no accessor, so a
	 * caller cannot tell a missing value from one the builder set.
	 */
	public final int getLength() {
		return this.length;
	}

	public final int getPostedSpeed() {
		return this.postedSpeed;
	}

	@Override
	public final int d() {
		// Adds the same tags a() writes, with tag 12 summed before tag 11; the order makes no
		// difference to the total. Tag 8 holds a long and uses sizeOfLong.
		int size = 0;
		if (this.hasLength) {
			size += ProtoFieldSizer.sizeOfInt(1, this.length);
		}

		if (this.hasPostedSpeed) {
			size += ProtoFieldSizer.sizeOfInt(2, this.postedSpeed);
		}

		if (this.hasDelay) {
			size += ProtoFieldSizer.sizeOfInt(3, this.delay);
		}

		if (this.hasTravelTime) {
			size += ProtoFieldSizer.sizeOfInt(4, this.travelTime);
		}

		if (this.hasAvgSpeed) {
			size += ProtoFieldSizer.sizeOfInt(5, this.avgSpeed);
		}

		if (this.hasSlowestSpeed) {
			size += ProtoFieldSizer.sizeOfInt(6, this.slowestSpeed);
		}

		if (this.hasJamTrend) {
			size += ProtoFieldSizer.sizeOfInt(7, this.jamTrend);
		}

		if (this.hasTime) {
			size += ProtoFieldSizer.sizeOfLong(8, this.time);
		}

		if (this.hasName) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.name);
		}

		size += ProtoFieldSizer.sizeOfRepeated(10, 1, this.tmcIDs);
		if (this.hasSegmentIndex) {
			size += ProtoFieldSizer.sizeOfInt(12, this.segmentIndex);
		}

		size += ProtoFieldSizer.sizeOfRepeated(11, 8, this.incidents);
		size += ProtoFieldSizer.sizeOfRepeated(13, 8, this.edgeTrafficSegments);
		return size;
	}

	public final int getAvgSpeed() {
		return this.avgSpeed;
	}

	public final int getJamTrend() {
		return this.jamTrend;
	}

	public final String getName() {
		return this.name;
	}

	public final Vector getTmcIDs() {
		return this.tmcIDs;
	}

	/**
	 * Returns the object's own Vector of TrafficAlert elements; changes the caller makes show in
	 * later a(), d() and toString() calls.
	 */
	public final Vector getIncidents() {
		return this.incidents;
	}

	@Override
	public final String toString() {
		// For length 120 only, the result is the class name, then (length = 120   followed by the
		// three lists, which are always printed, and a closing parenthesis.
		String ret = this.getClass().getName() + "(";
		if (this.hasLength) {
			ret = ret + "length = " + this.length + "   ";
		}

		if (this.hasPostedSpeed) {
			ret = ret + "postedSpeed = " + this.postedSpeed + "   ";
		}

		if (this.hasDelay) {
			ret = ret + "delay = " + this.delay + "   ";
		}

		if (this.hasTravelTime) {
			ret = ret + "travelTime = " + this.travelTime + "   ";
		}

		if (this.hasAvgSpeed) {
			ret = ret + "avgSpeed = " + this.avgSpeed + "   ";
		}

		if (this.hasSlowestSpeed) {
			ret = ret + "slowestSpeed = " + this.slowestSpeed + "   ";
		}

		if (this.hasJamTrend) {
			ret = ret + "jamTrend = " + this.jamTrend + "   ";
		}

		if (this.hasTime) {
			ret = ret + "time = " + this.time + "   ";
		}

		if (this.hasName) {
			ret = ret + "name = " + this.name + "   ";
		}

		ret = ret + "tmcIDs = " + this.tmcIDs + "   ";
		ret = ret + "incidents = " + this.incidents + "   ";
		if (this.hasSegmentIndex) {
			ret = ret + "segmentIndex = " + this.segmentIndex + "   ";
		}

		ret = ret + "edgeTrafficSegments = " + this.edgeTrafficSegments + "   ";
		return ret + ")";
	}
}
