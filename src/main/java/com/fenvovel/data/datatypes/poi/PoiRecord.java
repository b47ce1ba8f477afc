package com.fenvovel.data.datatypes.poi;

public class PoiRecord {
}
