package com.fenvovel.data.datatypes.poi;

public class PoiCategoryNode {
}
