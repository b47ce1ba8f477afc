package com.fenvovel.data.serverproxy.impl.protobuf;

import static org.junit.Assert.assertEquals;

import com.fenvovel.data.datatypes.address.ParsedAddress;

import org.junit.Test;

/**
 * Favorites sync: a place sent to the server comes back, as the server answers it, with
 * its postal code (the district), not the country.
 */
public class ProtobufConverterTest {

    @Test
    public void aSyncedPlaceKeepsItsPostalCode() {
        ParsedAddress place = new ParsedAddress();
        place.setFirstLine("1500 Broadway");
        place.setCity("Oakland");
        place.setProvince("CA");
        place.setDistrict("94612");
        place.setCountry("CHN");
        assertEquals("94612", ProtobufConverter.toLocation(ProtobufConverter.toProtoLocation(place)).getDistrict());
    }
}
