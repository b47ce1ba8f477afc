package com.fenvovel.data.datatypes.route;

public class RouteOptions {
}
