package com.fenvovel.datatypes;

public class CoordinateUtil {
}
