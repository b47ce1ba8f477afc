package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.map.MapData;
import com.fenvovel.data.serializable.txnode.TxBuffer;

/**
 * Stores MapData as one TxBuffer: the id as value 0, then the eleven strings in field order.
 */
public class MapSerializer {
	public MapSerializer() {
	}

	public byte[] serializeMap(MapData mapData) {
		byte[] buf = null;
		if (mapData == null)
			return buf;

		TxBuffer txBuf = new TxBuffer();

		txBuf.addValue(mapData.id);
		txBuf.addString(mapData.firstValue);
		txBuf.addString(mapData.secondValue);
		txBuf.addString(mapData.thirdValue);
		txBuf.addString(mapData.fourthValue);
		txBuf.addString(mapData.fifthValue);
		txBuf.addString(mapData.sixthValue);
		txBuf.addString(mapData.seventhValue);
		txBuf.addString(mapData.eighthValue);
		txBuf.addString(mapData.ninthValue);
		txBuf.addString(mapData.tenthValue);
		txBuf.addString(mapData.eleventhValue);

		buf = txBuf.getPayload();
		return buf;
	}

	public MapData deserializeMap(byte[] buf) {
		MapData data = null;
		if (buf == null)
			return data;

		TxBuffer txBuf = new TxBuffer(buf, 0);
		data = new MapData();

		// Values and strings are indexed separately, so the id is value 0 while firstValue is
		// string 0. A null array gives null, and the id is narrowed back to int.
		data.id = (int) txBuf.getLong(0);
		data.firstValue = txBuf.getString(0);
		data.secondValue = txBuf.getString(1);
		data.thirdValue = txBuf.getString(2);
		data.fourthValue = txBuf.getString(3);
		data.fifthValue = txBuf.getString(4);
		data.sixthValue = txBuf.getString(5);
		data.seventhValue = txBuf.getString(6);
		data.eighthValue = txBuf.getString(7);
		data.ninthValue = txBuf.getString(8);
		data.tenthValue = txBuf.getString(9);
		data.eleventhValue = txBuf.getString(10);

		return data;
	}
}
