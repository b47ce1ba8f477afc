package com.fenvovel.data.datatypes.bus;

public class BusStop {
}
