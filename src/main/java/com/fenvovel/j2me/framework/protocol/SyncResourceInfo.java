package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Holds one repeated field, tag 1, taken from the builder by reference.
 */
public final class SyncResourceInfo extends net.jarlehansen.protobuf.javame.b {
	private final Vector syncResourceInfo;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * The builder's syncResourceInfoSet flag is not read.
	 */
	public SyncResourceInfo(SyncResourceInfoBuilder builder) {
		this.syncResourceInfo = builder.syncResourceInfo;
	}

	public static SyncResourceInfoBuilder newBuilder() {
		return new SyncResourceInfoBuilder();
	}

	/**
	 * @param output
	 *            stream to write the fields to
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		output.a(1, 8, this.syncResourceInfo);
	}

	/**
	 * <p>
	 * Return the serialized size when writed to a out.
	 * </p>
	 */
	@Override
	public final int d() {
		int size = 0;
		// Must use the same tag and second argument as a().
		size += ProtoFieldSizer.sizeOfRepeated(1, 8, this.syncResourceInfo);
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
		str = str + "syncResourceInfo = " + this.syncResourceInfo + "   ";
		str = str + ")";
		return str;
	}
}
