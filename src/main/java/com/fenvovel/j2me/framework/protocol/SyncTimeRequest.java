/*
 * Carries an optional long under tag 1 and an optional nested DataVersionRequest under tag 2,
 * copied from a SyncTimeRequestBuilder. a(output) writes and d() sizes only the flagged fields,
 * and toString lists them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class SyncTimeRequest extends net.jarlehansen.protobuf.javame.b {
	private final long sharedTime;
	private final boolean hasSharedTime;
	private final DataVersionRequest syncResourceReq;
	private final boolean hasSyncResourceReq;
	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	public SyncTimeRequest(final SyncTimeRequestBuilder builder) {
		sharedTime = builder.sharedTime;
		hasSharedTime = builder.hasSharedTime;
		syncResourceReq = builder.syncResourceReq;
		hasSyncResourceReq = builder.hasSyncResourceReq;
	}

	public static SyncTimeRequestBuilder newBuilder() {
		return new SyncTimeRequestBuilder();

	}

	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {

		if (hasSharedTime) {
			output.a(1, sharedTime);
		}

		// The nested request's d() is passed with tag 2 before the request writes its own fields.
		// A null syncResourceReq with the flag set throws NullPointerException.
		if (hasSyncResourceReq) {
			output.b(2, syncResourceReq.d());
			syncResourceReq.a(output);
		}

	}


	@Override
	public int d() {
		// Returns 0 when neither flag is set, matching a(output), which then writes nothing.
		int size = 0;

		if (hasSharedTime) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(1, sharedTime);
		}

		if (hasSyncResourceReq) {
			final int syncResourceReqSize = syncResourceReq.d();
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfEnum(2, syncResourceReqSize);
		}

		return size;

	}

	@Override
	public String toString() {
		String returnStr = getClass().getName() + "(";

		if (hasSharedTime) {
			returnStr += "sharedTime = " + sharedTime + "   ";
		}

		if (hasSyncResourceReq) {
			returnStr += "syncResourceReq = " + syncResourceReq + "   ";
		}

		returnStr += ")";

		return returnStr;

	}

}
