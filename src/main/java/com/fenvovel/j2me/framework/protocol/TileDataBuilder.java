/*
 * Collects tile values before build() turns them into a TileData. Each setter stores its value,
 * sets its flag and returns the same builder, so calls chain, for example
 * newBuilder().setTileId(42).setZoom(3).build().
 */
package com.fenvovel.j2me.framework.protocol;

public final class TileDataBuilder {

	int type;

	boolean hasType = false;

	long tileId;

	boolean hasTileId = false;

	int zoom;

	boolean hasZoom = false;

	int pixel;

	boolean hasPixel = false;

	net.jarlehansen.protobuf.javame.a binData;

	boolean hasBinData = false;

	long expirationDate;

	boolean hasExpirationDate = false;

	TileDataBuilder() {
	}

	/**
	 * Can be called more than once; each call copies the current values into a new TileData.
	 */
	public final TileData build() {
		return new TileData(this);
	}


	public final TileDataBuilder setType(int type) {
		this.type = type;
		this.hasType = true;
		return this;
	}


	public final TileDataBuilder setTileId(long tileId) {
		this.tileId = tileId;
		this.hasTileId = true;
			return this;
	}


	public final TileDataBuilder setZoom(int zoom) {
		this.zoom = zoom;
		this.hasZoom = true;
		return this;
	}


	public final TileDataBuilder setPixel(int pixel) {
		this.pixel = pixel;
		this.hasPixel = true;
		return this;
	}
}
