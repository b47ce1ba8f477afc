package com.fenvovel.data.datatypes.route;

public class TrafficSettings {
}
