package com.fenvovel.data.datatypes.map;

import com.fenvovel.data.localproxy.util.TxNode;

/**
 * A map data file record read from a node: its name, version and build number.
 */
public class MapRecord {
    public String name;
    public int version;
    public String buildNumber;

    public MapRecord() {
    }

    /** Name from string 0, version from string 1 and build number from string 2 of the node. */
    public MapRecord(TxNode node) {
        name = node.getString(0);
        version = (int) node.getLong(0);
        buildNumber = node.getString(2);
    }
}
