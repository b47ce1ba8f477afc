/*
 * Decodes a stop synchronization response with the following parts: status, error text, two long
 * sync times, three repeated lists of FavoriteItem and FavoriteCategory messages, and single home
 * and work StopAddress entries. parseFrom walks the top-level tags into a StopSyncResponseBuilder.
 * Each nested byte array is decoded on its own input stream by the nested type's field method and
 * then built before it is stored. The constructor shares the builder's Vector objects instead of
 * copying them. Scalar and single-stop fields are guarded by has-flags in a, d and toString, while
 * the three lists are always written, sized and printed.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class StopSyncResponse extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	/**
	 * The lists carry no has-flag in this class, and an empty Vector means that no entries
	 * arrived.
	 */
	StopSyncResponse(StopSyncResponseBuilder msb) {
		this.status = msb.status;
		this.hasStatus = msb.hasStatus;

		this.errorMessage = msb.errorMessage;
		this.hasErrorMessage = msb.hasErrorMessage;

		this.favoriteLastSyncTime = msb.favoriteLastSyncTime;
		this.hasFavoriteLastSyncTime = msb.hasFavoriteLastSyncTime;

		this.recentStops = msb.recentStops;

		this.favoriteStops = msb.favoriteStops;

		this.favoriteCategory = msb.favoriteCategory;

		this.homeStops = msb.homeStops;
		this.hasHomeStops = msb.hasHomeStops;

		this.workStops = msb.workStops;
		this.hasWorkStops = msb.hasWorkStops;

		this.recentStopLastSyncTime = msb.recentStopLastSyncTime;
		this.hasRecentStopLastSyncTime = msb.hasRecentStopLastSyncTime;

	}

	/**
	 * Loops over top-level tags until a tag of zero or less, and each case fills one builder
	 * field. Example: if a(5) returns two byte arrays, favoriteStops gains two FavoriteItem
	 * objects in that order. Meanwhile recentStops stays an empty Vector unless field 4 appears.
	 */
	public static StopSyncResponse parseFrom(byte[] buf)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

		StopSyncResponseBuilder msb = new StopSyncResponseBuilder();

		net.jarlehansen.protobuf.javame.input.a inputStream = new net.jarlehansen.protobuf.javame.input.a(buf,
				tagHandler);
		int tag = inputStream.e();

		while (true) {
			if (tag <= 0) {
				break;
			}
			boolean isProperty = true;
			switch (tag) {
			case 1: {
				msb.status = inputStream.a();
				msb.hasStatus = true;
				break;
			}

			case 2: {
				msb.errorMessage = inputStream.a_3.b();
				msb.hasErrorMessage = true;
				break;
			}

			case 3: {
				msb.favoriteLastSyncTime = inputStream.c();
				msb.hasFavoriteLastSyncTime = true;
				break;
			}

			case 4: {
				// Each element of the returned Vector is a byte array holding one nested item, and
				// each item is read from its own input stream built with the same tagHandler.
				Vector objects2 = inputStream.a(4);

				for (int i = 0; i < objects2.size(); i++) {
					byte[] vBuf = (byte[])objects2.elementAt(i);

					FavoriteItemBuilder inStream = FavoriteItem.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(vBuf,
							tagHandler);
					boolean vProperty = true;

					// reads until the first tag the item does not accept
					while (vProperty) {
						vProperty = FavoriteItem.mergeField(stream, inStream, stream.e());
					}

					// build() runs once per item after its fields are merged. hasRecentStops is
					// set by the first item and never turns false again.
					FavoriteItem val = inStream.build();
					if (!msb.hasRecentStops) {
						msb.hasRecentStops = true;
					}

					msb.recentStops.addElement(val);

				}

				break;
			}

			// Decoded the same way as field 4, except that the items are appended to
			// favoriteStops.
			case 5: {
				Vector objects2 = inputStream.a(5);

				for (int i = 0; i < objects2.size(); i++) {
					byte[] vBuf = (byte[])objects2.elementAt(i);

					FavoriteItemBuilder inStream = FavoriteItem.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(vBuf,
							tagHandler);
					boolean vProperty = true;

					while (vProperty) {
						vProperty = FavoriteItem.mergeField(stream, inStream, stream.e());
					}

					FavoriteItem val = inStream.build();
					if (!msb.hasFavoriteStops) {
						msb.hasFavoriteStops = true;
					}

					msb.favoriteStops.addElement(val);

				}

				break;
			}

			// Follows the same pattern with FavoriteCategory, whose field method is mergeFrom
			// instead of mergeField.
			case 6: {
				Vector objects2 = inputStream.a(6);

				for (int i = 0; i < objects2.size(); i++) {
					byte[] vBuf = (byte[])objects2.elementAt(i);

					FavoriteCategoryBuilder inStream = FavoriteCategory.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(vBuf,
							tagHandler);
					boolean vProperty = true;

					while (vProperty) {
						vProperty = FavoriteCategory.mergeFrom(stream, inStream, stream.e());
					}

					FavoriteCategory val = inStream.build();
					if (!msb.hasFavoriteCategory) {
						msb.hasFavoriteCategory = true;
					}

					msb.favoriteCategory.addElement(val);

				}

				break;
			}

			// Unlike the lists, homeStops holds a single StopAddress, and each decoded element
			// replaces the previous one, so only the last one is kept. hasHomeStops becomes true
			// only if at least one element was decoded.
			case 7: {
				Vector objects2 = inputStream.a(7);

				for (int i = 0; i < objects2.size(); i++) {
					byte[] vBuf = (byte[])objects2.elementAt(i);

					StopAddressBuilder inStream = StopAddress.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(vBuf,
							tagHandler);
					boolean vProperty = true;

					while (vProperty) {
						vProperty = StopAddress.parseField(stream, inStream, stream.e());
					}

					msb.homeStops = inStream.build();
					msb.hasHomeStops = true;

				}

				break;
			}

			// The same single-value rule as field 7 applies here, with the result stored in
			// workStops.
			case 8: {
				Vector objects2 = inputStream.a(8);

				for (int i = 0; i < objects2.size(); i++) {
					byte[] vBuf = (byte[])objects2.elementAt(i);

					StopAddressBuilder inStream = StopAddress.newBuilder();
					net.jarlehansen.protobuf.javame.input.a stream = new net.jarlehansen.protobuf.javame.input.a(vBuf,
							tagHandler);
					boolean vProperty = true;

					while (vProperty) {
						vProperty = StopAddress.parseField(stream, inStream, stream.e());
					}

					msb.workStops = inStream.build();
					msb.hasWorkStops = true;

				}

				break;
			}

			// Field 9 is read with c(), the same call used for the long sync time in field 3.
			case 9: {
				msb.recentStopLastSyncTime = inputStream.c();
				msb.hasRecentStopLastSyncTime = true;
				break;
			}

			default: {
				isProperty = false;
				break;
			}

			}

			if (!isProperty) {
				inputStream.f();
			}

			tag = inputStream.e();
		}

		return new StopSyncResponse(msb);
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * Writes the fields in number order from 1 to 9, and the three lists are written without
	 * condition, using the same 8 argument that d passes. Each stop is written by b(n, stop.d())
	 * followed by the stop's own a, so the nested d() must agree with the bytes the nested a
	 * produces.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) throws UnsupportedEncodingException {

		if (hasStatus) {
			outputStream.a(1, this.status);
		}

		if (hasErrorMessage) {
			outputStream.a(2, this.errorMessage);
		}

		if (hasFavoriteLastSyncTime) {
			outputStream.a(3, this.favoriteLastSyncTime);
		}

		outputStream.a(4, 8,this.recentStops);

		outputStream.a(5, 8,this.favoriteStops);

		outputStream.a(6, 8,this.favoriteCategory);

		if (hasHomeStops) {
			outputStream.b(7,this.homeStops.d());
			this.homeStops.a(outputStream);
		}

		if (hasWorkStops) {
			outputStream.b(8,this.workStops.d());
			this.workStops.a(outputStream);
		}

		if (hasRecentStopLastSyncTime) {
			outputStream.a(9, this.recentStopLastSyncTime);
		}

	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public long getFavoriteLastSyncTime() {
		return this.favoriteLastSyncTime;
	}

	/**
	 * Adds the size of each present field. Field 9 is counted before the lists here, but order
	 * does not change the total. The stops are counted through sizeOfEnum with their own d()
	 * result, and the lists through sizeOfRepeated with the same field numbers and 8 argument that
	 * a uses.
	 */
	@Override
	public int d() {
		int size = 0;

		if (hasStatus) {
			size = size + ProtoFieldSizer.sizeOfInt(1, this.status);
		}

		if (hasErrorMessage) {
			size = size + net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
		}

		if (hasFavoriteLastSyncTime) {
			size = size + ProtoFieldSizer.sizeOfLong(3, this.favoriteLastSyncTime);
		}

		if (hasRecentStopLastSyncTime) {
			size = size + ProtoFieldSizer.sizeOfLong(9, this.recentStopLastSyncTime);
		}

		size = size + ProtoFieldSizer.sizeOfRepeated(4, 8, this.recentStops);

		size = size + ProtoFieldSizer.sizeOfRepeated(5, 8, this.favoriteStops);

		size = size + ProtoFieldSizer.sizeOfRepeated(6, 8, this.favoriteCategory);

		if (hasHomeStops) {
			size = size + ProtoFieldSizer.sizeOfEnum(7, this.homeStops.d());
		}

		if (hasWorkStops) {
			size = size + ProtoFieldSizer.sizeOfEnum(8, this.workStops.d());
		}

		return size;
	}

	/**
	 * Returns the Vector shared with the builder used in parseFrom, not a copy, so any change made
	 * through it shows in this instance. After parseFrom it is never null, though it may be empty.
	 */
	public Vector getRecentStops() {
		return this.recentStops;
	}

	public Vector getFavoriteStops() {
		return this.favoriteStops;
	}

	public Vector getFavoriteCategory() {
		return this.favoriteCategory;
	}

	/**
	 * Returns null when no field 7 element was decoded, so check hasHomeStops first.
	 */
	public StopAddress getHomeStops() {
		return this.homeStops;
	}

	public boolean hasHomeStops() {
		return this.hasHomeStops;
	}

	/**
	 * Returns null when no field 8 element was decoded, so check hasWorkStops first.
	 */
	public StopAddress getWorkStops() {
		return this.workStops;
	}

	public boolean hasWorkStops() {
		return this.hasWorkStops;
	}

	/**
	 * Returns 0 when field 9 was absent, and no has-accessor exists for this field.
	 */
	public long getRecentStopLastSyncTime() {
		return this.recentStopLastSyncTime;
	}

	/**
	 * The lists are printed through Vector's own toString even when empty, while the other fields
	 * appear only when present.
	 */
	@Override
	public String toString() {
		String ret = getClass().getName() + "(";

		if (hasStatus) {
			ret += ("status = " + this.status + "   ");
		}

		if (hasErrorMessage) {
			ret += ("errorMessage = " + this.errorMessage + "   ");
		}

		if (hasFavoriteLastSyncTime) {
			ret += ("favoriteLastSyncTime = " + this.favoriteLastSyncTime + "   ");
		}

		ret += ("recentStops = " + this.recentStops + "   ");

		ret += ("favoriteStops = " + this.favoriteStops + "   ");

		ret += ("favoriteCategory = " + this.favoriteCategory + "   ");

		if (hasHomeStops) {
			ret += ("homeStops = " + this.homeStops + "   ");
		}

		if (hasWorkStops) {
			ret += ("workStops = " + this.workStops + "   ");
		}

		if (hasRecentStopLastSyncTime) {
			ret += ("recentStopLastSyncTime = " + this.recentStopLastSyncTime + "   ");
		}

		ret += ")";

		return ret;
	}

	private final int status;

	private final boolean hasStatus;

	/**
	* optional
	*/
	private final String errorMessage;

	private final boolean hasErrorMessage;

	/**
	* optional
	*/
	private final long favoriteLastSyncTime;

	private final boolean hasFavoriteLastSyncTime;

	/**
	* repeated
	*/
	private final Vector recentStops;

	/**
	* repeated
	*/
	private final Vector favoriteStops;

	/**
	* repeated
	*/
	private final Vector favoriteCategory;

	/**
	* optional
	*/
	private final StopAddress homeStops;

	private final boolean hasHomeStops;

	/**
	* optional
	*/
	private final StopAddress workStops;

	private final boolean hasWorkStops;

	/**
	* optional
	*/
	private final long recentStopLastSyncTime;

	private final boolean hasRecentStopLastSyncTime;

}
