/*
 * Immutable message holding a repeated list of FavoriteItem entries in field 1 and an optional
 * long sync time in field 2. mergeField fills a RecentStopListBuilder. For field 1 it takes each
 * raw byte array from the input, opens a nested reader over it with the shared tagHandler, merges
 * FavoriteItem fields until one is not accepted, and appends the built item.
 * RecentStopListBuilder.build then hands the builder to the constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RecentStopList extends net.jarlehansen.protobuf.javame.b {
	private final Vector recentStops;
	private final long lastSyncTime;
	private final boolean hasLastSyncTime;
	/**
	 * Created once for the class and reused for every nested reader built in mergeField.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	RecentStopList(RecentStopListBuilder builder) {
		this(builder, (byte) 0);
	}
	private RecentStopList(RecentStopListBuilder builder, byte b) {
		super();
		this.recentStops = builder.recentStops;
		this.lastSyncTime = builder.lastSyncTime;
		this.hasLastSyncTime = builder.hasLastSyncTime;
	}

	public static RecentStopListBuilder newBuilder() {
		return new RecentStopListBuilder();
	}

	static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, RecentStopListBuilder builder, int currentTag) throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {
		switch (currentTag) {
		case 1:
			// Each element of the returned Vector is cast to a byte array holding one encoded
			// FavoriteItem. An element of any other type throws ClassCastException.
			Vector recentStops = input.a(1);
			for (int i = 0; i < recentStops.size(); i++) {
				byte[] bytes = (byte[]) recentStops.elementAt(i);
				FavoriteItemBuilder item = FavoriteItem.newBuilder();
				net.jarlehansen.protobuf.javame.input.a tmpInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
				boolean done = false;
				// merge fields until the nested reader reports no more known fields
				while (!done) {
					// Reads the next field number from tmpInput on each pass. Merging ends at the
					// first number that FavoriteItem.mergeField returns false for.
					done = !FavoriteItem.mergeField(tmpInput, item, tmpInput.e());
				}
				FavoriteItem favoriteItem = item.build();
				if (!builder.hasRecentStops) {
					builder.hasRecentStops = true;
				}
				// Items are appended, so two occurrences of field 1 carrying two items each give
				// four entries.
				builder.recentStops.addElement(favoriteItem);
			}
			return true;
		case 2:
			builder.setLastSyncTime(input.c());
			return true;
			default:
				return false;
		}
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		// The list is always written with 8 beside it, and d sizes it with the same pair.
		output.a(1, 8, recentStops);
		if (this.hasLastSyncTime) {
			output.a(2, this.lastSyncTime);
		}
	}

	public final Vector getRecentStops() {
		return this.recentStops;
	}
	
	public final long getLastSyncTime() {
		return this.lastSyncTime;
	}

	@Override
	public final int d() {
		int serialized = 0;
		if (this.hasLastSyncTime) {
			serialized += ProtoFieldSizer.sizeOfLong(2, this.lastSyncTime);
		}
		serialized += ProtoFieldSizer.sizeOfRepeated(1, 8, recentStops);
		return serialized;
	}

	@Override
	public final String toString() {
		String result = this.getClass().getName() + "(";
		result += "recentStops = " + recentStops + "   ";
		if (this.hasLastSyncTime) {
			result += "lastSyncTime = " + this.lastSyncTime + "   ";
		}
		return result + ")";
	}
}
