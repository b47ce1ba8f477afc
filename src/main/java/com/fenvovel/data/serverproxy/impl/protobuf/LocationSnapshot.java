package com.fenvovel.data.serverproxy.impl.protobuf;

/**
 * The radio and GPS readings of one location request, as text, until the request is built.
 */
final class LocationSnapshot {
    String baseStationId;
    String cellId;
    String mobileCountryCode;
    String locationAreaCode;
    String mobileNetworkCode;
    String networkType;
    String radioType;
    String gpsLat;
    String gpsLon;
    String gpsElapse;
}
