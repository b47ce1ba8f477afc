/*
 * Package-private scratch state that CityLookupResponse.parseFrom fills. Every flag starts false,
 * so fields never read stay absent in the built response.
 */
package com.fenvovel.j2me.framework.protocol;

public final class CityLookupResponseBuilder {
    int status;
    boolean statusSet = false;
    String errorMessage;
    boolean errorMessageSet = false;
    String lat;
    boolean latSet = false;
    String lon;
    boolean lonSet = false;
    String radius;
    boolean radiusSet = false;
    net.jarlehansen.protobuf.javame.a cityData;
    boolean cityDataSet = false;

    CityLookupResponseBuilder() {
    }
}
