/*
 * Declares byte-array encode and decode pairs for three primitive containers, StringList,
 * StringMap and ByteChunkList, where each deserialize method reads what its matching serialize
 * method writes.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.primitive.ByteChunkList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.datatypes.primitive.StringMap;

public interface PrimitiveSerializer {
	public ByteChunkList deserializeChunkList(byte[] bs);

	public byte[] serializeStringList(StringList list);

	public byte[] serializeStringMap(StringMap map);

	public byte[] serializeChunkList(ByteChunkList list);

	public StringList deserializeStringList(byte[] bs);

	public StringMap deserializeStringMap(byte[] bs);
}
