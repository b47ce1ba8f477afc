package com.fenvovel.data.datatypes.map;

/**
 * A map entry: id, type, name, label, address, note, description and its start and end.
 */
public class MapEntry {
    public long id;
    public int type;
    public String name;
    public String label;
    public String address;
    public String note;
    public String description;
    public long start;
    public long end;
}
