package com.fenvovel.data.dao.serverproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.data.datatypes.primitive.StringMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerDrivenConfigTest {

    @Test
    public void missingKeyFallsBackOnlyToStoredKeysEndingInTheWholeQuery() {
        StringMap values = new StringMap();
        values.put("TRAFFIC_TTL", "60");
        values.put("..NOT_ENABLED", "0");
        ServerDrivenConfig config = new ServerDrivenConfig(null);
        config.setConfig(values);

        assertNull(config.resolveValue("TTL"));
        assertNull(config.resolveValue("ENABLED"));

        values.put("..ENABLED", "1");
        assertEquals("1", config.resolveValue("ENABLED"));
    }
}
