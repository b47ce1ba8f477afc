/*
 * Serializes three primitive containers into TxBuffer layouts and reads them back. A string list
 * is stored as the root's own strings, a chunk list as one payload-only child per chunk, and a
 * string map as two children holding keys and values at matching positions. Every method returns
 * null for null input, and each reader expects exactly the layout its writer produces.
 */
package com.fenvovel.data.serializable.txnode;


import java.util.Enumeration;

/**
 * <code>PrimitiveSerializer</code> converts primitive string lists, binary lists
 * and string maps to and from TxBuffer bytes.
 */
final class PrimitiveSerializer implements com.fenvovel.data.serializable.PrimitiveSerializer {
    /**
     * Strings are read back by index in stored order, so the list keeps the order
     * serializeStringList wrote.
     */
    @Override
    public final com.fenvovel.data.datatypes.primitive.StringList deserializeStringList(byte[] bytes) {
        com.fenvovel.data.datatypes.primitive.StringList values = null;
        if (bytes != null) {
            TxBuffer list = new TxBuffer(bytes, 0);
            if (list != null) {
                values = new com.fenvovel.data.datatypes.primitive.StringList();
                for (int i = 0; i < list.getStringCount(); i++) {
                    values.addString(list.getString(i));
                }
            }
        }
        return values;
    }

    /**
     * Writes each value as a top-level string, which is the same layout deserializeStringList
     * reads. Null data gives null.
     */
    @Override
    public final byte[] serializeStringList(com.fenvovel.data.datatypes.primitive.StringList data) {
        byte[] result = null;
        if (data != null) {
            TxBuffer values = new TxBuffer();
            // The loop bound comes from the strings vector while each element is read through
            // getString, so both must index the same list.
            for (int i = 0; i < data.strings.size(); i++) {
                values.addString(data.getString(i));
            }
            result = values.toBytes();
        }
        return result;
    }

    /**
     * Each element becomes one child that carries only a binary payload. deserializeChunkList
     * reads these payloads back in child order.
     */
    @Override
    public final byte[] serializeChunkList(com.fenvovel.data.datatypes.primitive.ByteChunkList data) {
        byte[] result = null;
        if (data != null) {
            TxBuffer list = new TxBuffer();
            for (int i = 0; i < data.chunks.size(); i++) {
                TxBuffer values = new TxBuffer();
                values.setBinary(data.getChunk(i));
                list.add(values);
            }
            result = list.toBytes();
        }
        return result;
    }

    /**
     * Keys go into one child and their values into a second child, appended in the same loop so
     * that string i of each child belongs to the same entry. The order is whatever the map's key
     * enumeration yields.
     */
    @Override
    public final byte[] serializeStringMap(com.fenvovel.data.datatypes.primitive.StringMap data) {
        byte[] result = null;
        if (data != null) {
            TxBuffer buffer = new TxBuffer();
            TxBuffer keys = new TxBuffer();
            TxBuffer values = new TxBuffer();

            Enumeration en = data.map.keys();
            while (en.hasMoreElements()) {
                String k = (String)en.nextElement();
                keys.addString(k);
                values.addString(data.get(k));
            }
            buffer.add(keys);
            buffer.add(values);
            result = buffer.toBytes();
        }
        return result;
    }

    /**
     * Each child's binary payload becomes one chunk, in child order; any strings or longs in a
     * child are not read.
     */
    @Override
    public final com.fenvovel.data.datatypes.primitive.ByteChunkList deserializeChunkList(byte[] bytes) {
        com.fenvovel.data.datatypes.primitive.ByteChunkList list = null;
        if (bytes != null) {
            TxBuffer buffer = new TxBuffer(bytes, 0);
            if (buffer != null) {
                list = new com.fenvovel.data.datatypes.primitive.ByteChunkList();
                for (int i = 0; i < buffer.getChildCount(); i++) {
                    TxBuffer values = buffer.getChild(i);
                    list.addChunk(values.getPayload());
                }
            }
        }
        return list;
    }

    @Override
    public final com.fenvovel.data.datatypes.primitive.StringMap deserializeStringMap(byte[] bytes) {
        com.fenvovel.data.datatypes.primitive.StringMap mapdata = null;
        if (bytes != null) {
            TxBuffer buffer = new TxBuffer(bytes, 0);
            if (buffer != null) {
                mapdata = new com.fenvovel.data.datatypes.primitive.StringMap();
                // Expects the two-child layout written by serializeStringMap. The key count
                // drives the loop, and value i is paired with key i.
                TxBuffer keys = buffer.getChild(0);
                TxBuffer values = buffer.getChild(1);
                // Only the key child's count is checked, so the values child must hold at least as
                // many strings as there are keys.
                for (int i = 0; i < keys.getStringCount(); i++) {
                    mapdata.put(keys.getString(i), values.getString(i));
                }
            }
        }
        return mapdata;
    }
}
