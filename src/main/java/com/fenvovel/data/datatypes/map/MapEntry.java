package com.fenvovel.data.datatypes.map;

public class MapEntry {
}
