package com.fenvovel.data.serializable;

import com.fenvovel.data.datatypes.primitive.ByteChunkList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.datatypes.primitive.StringMap;

/**
 * Converts string lists, string maps and byte chunk lists to and from byte arrays.
 */
public interface PrimitiveSerializer {
	public ByteChunkList deserializePrimitiveList(byte[] bs);

	public byte[] serializePrimitiveValue(StringList list);

	public byte[] serializePrimitiveMap(StringMap map);

	public byte[] serializePrimitiveList(ByteChunkList list);

	public StringList deserializePrimitiveValue(byte[] bs);

	public StringMap deserializePrimitiveMap(byte[] bs);
}
