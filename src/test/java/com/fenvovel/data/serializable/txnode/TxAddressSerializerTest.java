package com.fenvovel.data.serializable.txnode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiRecord;

import org.junit.Test;

/**
 * The stored copy of a route's stops (RoutePlanModel.cacheAddress): an address of quality 0 or 2
 * holds a POI, but a typed coordinate of that kind has only its stop, which must come back.
 */
public class TxAddressSerializerTest {

    @Test
    public void stopWithoutPoiAndPoiAddressBothReadBack() {
        TxAddressSerializer serializer = new TxAddressSerializer();
        ParsedAddress typed = new ParsedAddress();
        typed.setLatitude(3780440);
        typed.setLongitude(-12227120);
        typed.setLabel("37.8044,-122.2712");
        Address stop = new Address();
        stop.setQuality(2);
        stop.setComponents(typed);

        Address back = serializer.deserializeAddress(serializer.serializeAddress(stop));
        assertNull(back.getPoi());
        assertEquals(3780440, back.getComponents().getLatitude());
        assertEquals(-12227120, back.getComponents().getLongitude());
        assertEquals("37.8044,-122.2712", back.getLabel());

        Address place = new Address();
        place.setQuality(2);
        place.setLabel("Market Street Coffee");
        place.setPoi(new PoiRecord());
        assertNotNull(serializer.deserializeAddress(serializer.serializeAddress(place)).getPoi());
        // A POI without detail and without a label of its own still reads back.
        place.setLabel(null);
        assertNotNull(serializer.deserializeAddress(serializer.serializeAddress(place)).getPoi());
    }
}
