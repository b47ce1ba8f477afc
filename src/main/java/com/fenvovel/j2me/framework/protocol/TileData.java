/*
 * Holds one tile record: type, tile ID, zoom, pixel, a binary payload and an expiration value,
 * each with a presence flag. Callers assemble it through a TileDataBuilder from newBuilder, while
 * parseField decodes one tag at a time into the same builder type for whichever loop calls it. a()
 * hands present fields to the output under numbers 1 to 6, and d() sums sizes for the same set
 * under the same flags.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class TileData extends net.jarlehansen.protobuf.javame.b {


	public final int getType() {
		return this.type;
	}


	public final long getTileId() {
		return this.tileId;
	}


	/**
	 * Returns the stored payload object itself, not a copy.
	 */
	public final net.jarlehansen.protobuf.javame.a getBinData() {
		return this.binData;
	}

	/**
	 * The numbers 1 to 6 here must match the cases in parseField and the calls in d().
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a protoBufOutput) {
		if (this.hasType) {
			protoBufOutput.a(1, this.type);
		}
		if (this.hasTileId) {
			protoBufOutput.a(2, this.tileId);
		}
		if (this.hasZoom) {
			protoBufOutput.a(3, this.zoom);
		}
		if (this.hasPixel) {
			protoBufOutput.a(4, this.pixel);
		}
		if (this.hasBinData) {
			protoBufOutput.a(5, this.binData);
		}
		if (this.hasExpirationDate) {
			protoBufOutput.a(6, this.expirationDate);
		}
	}

	@Override
	public final int d() {
		int size = 0;
		if (this.hasType) {
			size += ProtoFieldSizer.sizeOfInt(1, this.type);
		}
		if (this.hasTileId) {
			size += ProtoFieldSizer.sizeOfLong(2, this.tileId);
		}
		if (this.hasZoom) {
			size += ProtoFieldSizer.sizeOfInt(3, this.zoom);
		}
		if (this.hasPixel) {
			size += ProtoFieldSizer.sizeOfInt(4, this.pixel);
		}
		// The payload is sized as a whole object under field 5.
		if (this.hasBinData) {
			size += ProtoFieldSizer.sizeOfMessage(5, this.binData);
		}
		if (this.hasExpirationDate) {
			size += ProtoFieldSizer.sizeOfLong(6, this.expirationDate);
		}

		return size;
	}


  /**
   * Stores the value for one tag in b and returns true; for a tag number outside 1 to 6 it stores
   * nothing and returns false, leaving that tag to the caller.
   */
  static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, TileDataBuilder b, int tag)
    throws net.jarlehansen.protobuf.javame.original.input.b
  {
    boolean doContinue = true;

    switch (tag) {
    case 1:
      // Fields 1 to 4 go through the builder's setters, which set their flags; fields 5 and 6 are
      // assigned directly, so their flags are set by hand.
      b.setType(input.a());
      break;
    case 2:
      b.setTileId(input.c());
      break;
    case 3:
      b.setZoom(input.a());
      break;
    case 4:
      b.setPixel(input.a());
      break;
    case 5:
      b.binData = input.d();
      b.hasBinData = true;
      break;
    case 6:
      b.expirationDate = input.c();
      b.hasExpirationDate = true;
      break;
    default:
      doContinue = false;
    }

    return doContinue;
  }

	/**
	 * The builder's payload reference is shared with the new object, not copied.
	 */
	TileData(TileDataBuilder builder) {
		this.type = builder.type;
		this.hasType = builder.hasType;
		this.tileId = builder.tileId;
		this.hasTileId = builder.hasTileId;
		this.zoom = builder.zoom;
		this.hasZoom = builder.hasZoom;
		this.pixel = builder.pixel;
		this.hasPixel = builder.hasPixel;
		this.binData = builder.binData;
		this.hasBinData = builder.hasBinData;
		this.expirationDate = builder.expirationDate;
		this.hasExpirationDate = builder.hasExpirationDate;
	}


	public static TileDataBuilder newBuilder() {
		return new TileDataBuilder();
	}

	/**
	 * Example: a tile built with only setTileId(42) prints
	 * "com.fenvovel.j2me.framework.protocol.TileData(tileID = 42   )".
	 */
	@Override
	public final String toString() {
		String text = getClass().getName() + "(";
		if (this.hasType) {
			text += "type = " + this.type + "   ";
		}
		if (this.hasTileId) {
			text += "tileID = " + this.tileId + "   ";
		}
		if (this.hasZoom) {
			text += "zoom = " + this.zoom + "   ";
		}
		if (this.hasPixel) {
			text += "pixel = " + this.pixel + "   ";
		}
		if (this.hasBinData) {
			text += "binData = " + this.binData + "   ";
		}
		if (this.hasExpirationDate) {
			text += "expirationDate = " + this.expirationDate + "   ";
		}
		text += ")";
		return text;
	}

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
	private final int type;

	private final boolean hasType;

	private final long tileId;

	private final boolean hasTileId;

	private final int zoom;

	private final boolean hasZoom;

	private final int pixel;

	private final boolean hasPixel;

	private final net.jarlehansen.protobuf.javame.a binData;

	private final boolean hasBinData;

	private final long expirationDate;

	private final boolean hasExpirationDate;

}
