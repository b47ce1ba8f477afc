package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.map.ExtendedPointArray;
import com.fenvovel.datatypes.map.FeatureList;
import com.fenvovel.datatypes.map.MapDataFactory;
import com.fenvovel.logger.Log2;

/**
 * Parses raw map tile data.
 */
class MapTileParser {

	private static int readShapePoints(byte[] data, int[] pos,
			ExtendedPointArray shapePoints, final int baseX, final int baseY,
			final int offset) {

		int oldPos = pos[0];
		try {
			shapePoints.setKind(data[pos[0]]);
			if (shapePoints.getKind() < 0)
				shapePoints.setKind((byte) -shapePoints.getKind());
			pos[0]++;
			
			int nameLength = (int) GeoMath.readVarint(data, pos);
			if (nameLength > 0) {
				try {
					String name = new String(data, pos[0], nameLength, "UTF-8");
				} catch (Throwable t) {
					Log2.logError(MapTileParser.class.getName(), t);
				}
				pos[0] += nameLength;
			}

			int pointCount = GeoMath.readUnsignedShort(data, pos[0]);
			pos[0] += 2;
			// every point takes at least two bytes of the remaining data
			if (pointCount > 0 && pointCount <= (data.length - pos[0]) / 2) {
				int coords[] = new int[pointCount << 1];
				int index = 0;

				// the first point is relative to the base, the others are deltas
				for (int i = 0, x = 0, y = 0; i < pointCount; i++) {
					if (i == 0) {
						x = (int) GeoMath.readVarint(data, pos) << offset;
						x += baseX;
						y = (int) GeoMath.readVarint(data, pos) << offset;
						y += baseY;

					} else {
						x = x + (int) (GeoMath.readVarint(data, pos) << offset);
						y = y + (int) (GeoMath.readVarint(data, pos) << offset);
					}
					coords[index] = x;
					coords[index + 1] = y;

					index += 2;
				}

				if (coords.length > 2)
					shapePoints.setCoords(coords);
			}

		} catch (Exception e) {
			Log2.logError(MapTileParser.class.getName(), e);
		}

		return pos[0] - oldPos;
	}

	/**
	 * Parse the bytes of a single map-tile to a FeatureList object.
	 * 
	 * @param data
	 *            The map-tile data
	 * 
	 * @return The feature list
	 */
	static FeatureList parseMapTile(byte[] data) {
		FeatureList ret = MapDataFactory.createFeatureList();

		int[] pos = new int[1];
		pos[0] = 1;
		long mapKey = GeoMath.readVarint(data, pos);
		int level = (int) GeoMath.readVarint(data, pos);

		ret.setMapKey(mapKey);
		ret.setLevel(level);

		// two skipped values, the item count, then one more skipped value
		GeoMath.readVarint(data, pos);
		GeoMath.readVarint(data, pos);
		int items = (int) GeoMath.readVarint(data, pos);
		GeoMath.readVarint(data, pos);

		if (items > 0) {

			final int baseX = GeoMath.readInt(data, pos[0]);
			pos[0] += 4;
			final int baseY = GeoMath.readInt(data, pos[0]);
			pos[0] += 4;
			byte offset = data[pos[0]];
			pos[0]++;

			// every item takes at least one byte of the remaining data
			if (items > data.length - pos[0]) {
				return ret;
			}

			ExtendedPointArray pointArrays[] = new ExtendedPointArray[items];
			ExtendedPointArray pointArray = null;
			for (int i = 0; i < items; ++i) {
				pointArray = MapDataFactory.createPointArray();
				readShapePoints(data, pos, pointArray, baseX, baseY, offset);

				pointArrays[i] = pointArray;
			}

			ret.setItems(pointArrays);
		}

		return ret;
	}
}
