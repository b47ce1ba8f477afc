package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.map.MapEntry;
import com.fenvovel.data.serializable.VectorSerializer;

import java.util.Vector;

/**
 * <code>MapEntryListSerializer</code> converts a vector of map entries
 * to and from TxBuffer bytes.
 */
public final class MapEntryListSerializer implements VectorSerializer {


	/**
	 * Each entry becomes one child buffer holding four longs (id, type, start, end) and then five
	 * strings. deserializeVector reads them back by these same indexes, so the write order here
	 * and the read order there must change together.
	 */
	@Override
	public final byte[] serializeVector(Vector data) {
		TxBuffer list = new TxBuffer();
		for(int i=0; i<data.size(); i++){
			MapEntry entry = (MapEntry)data.elementAt(i);
			TxBuffer buffer = new TxBuffer();
			buffer.addValue(entry.id);
			buffer.addValue(entry.type);
			buffer.addValue(entry.start);
			buffer.addValue(entry.end);
			
			buffer.addString(entry.name);
			buffer.addString(entry.label);
			buffer.addString(entry.description);
			buffer.addString(entry.address);
			buffer.addString(entry.note);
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
			MapEntry entry = new MapEntry();
			// id and type are cast back to int on read, while start and end keep the full long
			// value.
			entry.id = (int)buffer.getLong(0);
			entry.type = (int)buffer.getLong(1);
			entry.start = buffer.getLong(2);
			entry.end = buffer.getLong(3);
			
			entry.name = buffer.getString(0);
			entry.label = buffer.getString(1);
			entry.description = buffer.getString(2);
			entry.address = buffer.getString(3);
			entry.note = buffer.getString(4);
			result.add(entry);
		}
		return result;

	}
}
