/*
 * Holds an optional route path number and a list of SegmentAudio entries. mergeField decodes one
 * field at a time into a SegmentAudiosMessageBuilder, reading each embedded entry with
 * SegmentAudio.parseField until that returns false. The constructor then takes the builder's
 * values, and a() and d() pass the number, when present, and the whole list to output and to
 * ProtoFieldSizer.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class SegmentAudiosMessage extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final int routePathId;
	private final boolean hasRoutePathId;

	private final Vector segmentAudios;

	SegmentAudiosMessage(SegmentAudiosMessageBuilder builder) {
		routePathId = builder.routePathId;
		hasRoutePathId = builder.hasRoutePathId;
		segmentAudios = builder.segmentAudios;

	}

	/**
	 * Creates a new SegmentAudiosMessageBuilder
	 * 
	 * @return builder
	 */
	public static SegmentAudiosMessageBuilder newBuilder() {
		return new SegmentAudiosMessageBuilder();
	}

	/**
	 * Returns true after storing field 1 or 2 and false for any other number, without reading from
	 * input, leaving the caller to decide whether to stop.
	 */
	static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SegmentAudiosMessageBuilder builder,
			int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		switch (tag) {
		case 1: {
			int value = input.a();
			builder.routePathId = value;
			builder.hasRoutePathId = true;
			return true;
		}
		case 2: {
			// Each element of the returned Vector is treated as the bytes of one SegmentAudio,
			// decoded with its own input and appended in order, so repeated occurrences of field 2
			// add to the list instead of replacing it.
			Vector contentsbyteArrayVector = input.a(2);
			for (int i = 0; i < contentsbyteArrayVector.size(); i++) {

				SegmentAudioBuilder valueBuilder = SegmentAudio.newBuilder();
				byte[] readfieldbytes = (byte[]) contentsbyteArrayVector.elementAt(i);

				net.jarlehansen.protobuf.javame.input.a internalInput = new net.jarlehansen.protobuf.javame.input.a(
						readfieldbytes, tagHandler);

				boolean done = false;
				while (done == false) {
					done = !SegmentAudio.parseField(internalInput, valueBuilder, internalInput.e());
				}

				SegmentAudio value = new SegmentAudio(valueBuilder);

				if (!builder.hasSegmentAudios) {
					builder.hasSegmentAudios = true;
				}
				builder.segmentAudios.addElement(value);

			}
			return true;
		}
		}
		return false;
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasRoutePathId) {
			output.a(1, routePathId);
		}
		// The list is passed even when empty, whereas field 1 depends on hasRoutePathId; d() uses
		// the same 2 and 8.
		output.a(2, 8, segmentAudios);
	}

	public final int getRoutePathId() {
		return this.routePathId;
	}

	/**
	 * Returns the internal Vector itself, so changes made through it reach a(), d() and toString.
	 */
	public final Vector getSegmentAudios() {
		return this.segmentAudios;
	}

	@Override
	public final int d() {
		int tagSize = 0;
		if (hasRoutePathId) {
			tagSize += ProtoFieldSizer.sizeOfInt(1, routePathId);
		}

		tagSize += ProtoFieldSizer.sizeOfRepeated(2, 8, segmentAudios);

		return tagSize;
	}

	/**
	 * With routePathId 3 and no entries this ends in (routePathId = 3   segmentAudios = []   ).
	 */
	public final String toString() {
		String s = getClass().getName() + "(";

		if (hasRoutePathId) {
			s += "routePathId" + " = " + routePathId + "   ";
		}
		s += "segmentAudios" + " = " + segmentAudios + "   ";
		s += ")";
		return s;
	}

}
