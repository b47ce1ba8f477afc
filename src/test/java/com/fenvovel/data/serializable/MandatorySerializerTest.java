package com.fenvovel.data.serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;

import org.junit.Test;

public class MandatorySerializerTest {

    @Test
    public void savedProfileReadsBackSectionBySection() {
        MandatoryInfo info = new MandatoryInfo();
        info.header.state = "sso-token";
        info.header.maxResults = "5";
        info.body.addrSearchId = "id-1";
        info.body.searchType = "FULL";
        info.profile.userId = "42";
        info.profile.phone = "13900000001";

        MandatorySerializer serializer = new MandatorySerializer();
        MandatoryInfo back = serializer.deserializeMandatoryInfo(serializer.serializeMandatoryInfo(info));

        assertEquals("sso-token", back.header.state);
        assertEquals("5", back.header.maxResults);
        assertEquals("", back.header.city);
        assertEquals("id-1", back.body.addrSearchId);
        assertEquals("FULL", back.body.searchType);
        assertEquals("42", back.profile.userId);
        assertEquals("13900000001", back.profile.phone);
    }

    @Test
    public void nullInfoGivesNullBytes() {
        assertNull(new MandatorySerializer().serializeMandatoryInfo(null));
        assertNull(new MandatorySerializer().deserializeMandatoryInfo(null));
    }
}
