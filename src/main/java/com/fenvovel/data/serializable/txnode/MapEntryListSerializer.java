package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.map.MapRegion;
import com.fenvovel.data.serializable.VectorSerializer;

import java.util.Vector;

/**
 * <code>MapEntryListSerializer</code> converts a vector of map regions
 * to and from TxBuffer bytes.
 */
public final class MapEntryListSerializer implements VectorSerializer {


	/**
	 * Each entry becomes one child buffer holding four longs (id, status, downloadSize, totalSize) and then five
	 * strings. deserializeVector reads them back by these same indexes, so the write order here
	 * and the read order there must change together.
	 */
	@Override
	public final byte[] serializeVector(Vector data) {
		TxBuffer list = new TxBuffer();
		for(int i=0; i<data.size(); i++){
			MapRegion entry = (MapRegion)data.elementAt(i);
			TxBuffer buffer = new TxBuffer();
			buffer.addValue(entry.id);
			buffer.addValue(entry.status);
			buffer.addValue(entry.downloadSize);
			buffer.addValue(entry.totalSize);
			
			buffer.addString(entry.name);
			buffer.addString(entry.displayName);
			buffer.addString(entry.dataVersion);
			buffer.addString(entry.fileName);
			buffer.addString(entry.buildNumber);
			list.add(buffer);
		}
		return list.toBytes();
	}

	@Override
	public final Vector deserializeVector(byte[] data) {
		Vector result = null;
		TxBuffer list = new TxBuffer(data, 0);
		// An input with no children gives an empty vector, never null.
		result = new Vector();
		for(int i=0; i<list.getChildCount(); i++){
			TxBuffer buffer = list.getChild(i);
			MapRegion entry = new MapRegion();
			// id and status are cast back to int on read, while the two sizes keep the full long
			// value.
			entry.id = (int)buffer.getLong(0);
			entry.status = (int)buffer.getLong(1);
			entry.downloadSize = buffer.getLong(2);
			entry.totalSize = buffer.getLong(3);
			
			entry.name = buffer.getString(0);
			entry.displayName = buffer.getString(1);
			entry.dataVersion = buffer.getString(2);
			entry.fileName = buffer.getString(3);
			entry.buildNumber = buffer.getString(4);
			result.add(entry);
		}
		return result;

	}
}
