package com.fenvovel.android.map;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.localproxy.util.TxNode;

/**
 * Reads the map engine's address records. A stop node (tag 0x1c) holds latitude, longitude,
 * type, status, valid, hash and verified as values and label, first line, city, province, id,
 * district, country and postal code as strings (older records lack the id); a 0x8c node wraps
 * one and carries the label.
 */
public final class TxNodeConverter {

    private TxNodeConverter() {
    }

    /** The stop of a place record (tag 30), whose first child is the stop node. */
    public static ParsedAddress parseStop(TxNode place, long id) {
        ParsedAddress pa = place == null ? null : parseAddress(place.getChild(0));
        if (pa != null && id >= 0) {
            pa.setTime(id);
        }
        return pa;
    }

    /** The address of a stop node, or null when the node is not one. */
    public static ParsedAddress parseAddress(TxNode node) {
        if (node == null) {
            return null;
        }
        TxNode detail = node.getLong(0) == 0x8c ? node.getChild(0) : node;
        if (detail == null || detail.getLong(0) != 0x1c) {
            return null;
        }
        ParsedAddress pa = new ParsedAddress();
        pa.setLatitude((int) detail.getLong(1));
        pa.setLongitude((int) detail.getLong(2));
        pa.setSourceType((byte) detail.getLong(3));
        pa.setMatchType((byte) detail.getLong(4));
        pa.setLocked(detail.getLong(5) == 1);
        pa.setVerified(detail.getLong(7) == 1);
        pa.setLabel(detail.getString(0));
        pa.setFirstLine(detail.getString(1));
        pa.setStreetName(detail.getString(1));
        pa.setCity(detail.getString(2));
        pa.setProvince(detail.getString(3));
        int index = 4;
        if (detail.getString(7) != null) {
            String id = detail.getString(index++);
            if (id != null && id.length() > 0) {
                try {
                    pa.setTime(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    // an id that does not parse leaves the address without one
                }
            }
        }
        pa.setDistrict(detail.getString(index++));
        pa.setCountry(detail.getString(index++));
        pa.setStreetNumber(detail.getString(index));
        if (node != detail) {
            pa.setLabel(node.getString(0));
        }
        return pa;
    }
}
