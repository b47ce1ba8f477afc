package com.fenvovel.datatypes.traffic;

public class TrafficSegment {
}
