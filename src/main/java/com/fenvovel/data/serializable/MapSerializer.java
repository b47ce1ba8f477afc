/*
 * Turns MapData into TxBuffer bytes and back: one value for the id followed by eleven strings in a
 * fixed order that both methods share. A null argument gives null.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.map.MapData;
import com.fenvovel.data.serializable.txnode.TxBuffer;

public class MapSerializer {
	public MapSerializer() {
	}

	public byte[] serializeMap(MapData mapData) {
		byte[] buf = null;
		if (mapData == null)
			return buf;

		TxBuffer txBuf = new TxBuffer();

		// Only the id goes in as a value; each addString below fixes the string index
		// deserializeMap uses, serverVersion at 0 through mapMetaDataXml at 10, so a new field
		// belongs at the end of both lists.
		txBuf.addValue(mapData.id);
		txBuf.addString(mapData.serverVersion);
		txBuf.addString(mapData.appVersion);
		txBuf.addString(mapData.minVersion);
		txBuf.addString(mapData.maxVersion);
		txBuf.addString(mapData.dataVersion);
		txBuf.addString(mapData.dataBuildNumber);
		txBuf.addString(mapData.url);
		txBuf.addString(mapData.clientUpgradeUrl);
		txBuf.addString(mapData.regionListXml);
		txBuf.addString(mapData.regionConfigXml);
		txBuf.addString(mapData.mapMetaDataXml);

		buf = txBuf.toBytes();
		return buf;
	}

	public MapData deserializeMap(byte[] buf) {
		MapData data = null;
		if (buf == null)
			return data;

		TxBuffer txBuf = new TxBuffer(buf, 0);
		data = new MapData();

		// Values and strings are indexed separately, so the id is value 0 while serverVersion is
		// string 0. A null array gives null, and the id is narrowed back to int.
		data.id = (int) txBuf.getLong(0);
		data.serverVersion = txBuf.getString(0);
		data.appVersion = txBuf.getString(1);
		data.minVersion = txBuf.getString(2);
		data.maxVersion = txBuf.getString(3);
		data.dataVersion = txBuf.getString(4);
		data.dataBuildNumber = txBuf.getString(5);
		data.url = txBuf.getString(6);
		data.clientUpgradeUrl = txBuf.getString(7);
		data.regionListXml = txBuf.getString(8);
		data.regionConfigXml = txBuf.getString(9);
		data.mapMetaDataXml = txBuf.getString(10);

		return data;
	}
}
