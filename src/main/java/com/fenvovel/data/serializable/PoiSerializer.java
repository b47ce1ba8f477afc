package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.poi.PoiRecord;

/**
 * Serializes POI detail nodes and reads POI records or details from byte arrays.
 */
public interface PoiSerializer {
	public byte[] serializePoiDetail(PoiCategoryNode detail);

	public PoiRecord deserializePoi(byte[] bs);

	public PoiCategoryNode deserializePoiDetail(byte[] bs);
}
