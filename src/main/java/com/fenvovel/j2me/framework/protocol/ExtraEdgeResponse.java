package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 * Reply to "Get_Extra_Edge" (a SegmentRange request): int status (tag 1), optional errorMessage
 * (tag 2) and the audio/edge ids of the range (tag 3, repeated int), read as Integers.
 */
public final class ExtraEdgeResponse extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final int status;

	private final boolean hasStatus;

	private final String errorMessage;

	private final boolean hasErrorMessage;

	private final Vector edgeIds;

	private ExtraEdgeResponse(int status, boolean hasStatus, String errorMessage,
			boolean hasErrorMessage, Vector edgeIds) {
		this.status = status;
		this.hasStatus = hasStatus;
		this.errorMessage = errorMessage;
		this.hasErrorMessage = hasErrorMessage;
		this.edgeIds = edgeIds;
	}

	public static ExtraEdgeResponse parseFrom(byte[] buf)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		int status = 0;
		boolean hasStatus = false;
		String errorMessage = null;
		boolean hasErrorMessage = false;
		Vector edgeIds = new Vector();

		net.jarlehansen.protobuf.javame.input.a inputStream = new net.jarlehansen.protobuf.javame.input.a(buf,
				tagHandler);
		for (int tag = inputStream.e(); tag > 0; tag = inputStream.e()) {
			switch (tag) {
			case 1:
				status = inputStream.a();
				hasStatus = true;
				break;
			case 2:
				errorMessage = inputStream.a_3.b();
				hasErrorMessage = true;
				break;
			case 3:
				edgeIds.addElement(Integer.valueOf(inputStream.a()));
				break;
			default:
				inputStream.f();
				break;
			}
		}
		return new ExtraEdgeResponse(status, hasStatus, errorMessage, hasErrorMessage, edgeIds);
	}

	public int getStatus() {
		return status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Vector getEdgeIds() {
		return edgeIds;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) throws UnsupportedEncodingException {
		if (hasStatus) {
			outputStream.a(1, status);
		}
		if (hasErrorMessage) {
			outputStream.a(2, errorMessage);
		}
		outputStream.a(3, 2, edgeIds);
	}

	@Override
	public int d() {
		int size = 0;
		if (hasStatus) {
			size += ProtoFieldSizer.sizeOfInt(1, status);
		}
		if (hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
		}
		size += ProtoFieldSizer.sizeOfRepeated(3, 2, edgeIds);
		return size;
	}
}
