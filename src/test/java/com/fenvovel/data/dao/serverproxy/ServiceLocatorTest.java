package com.fenvovel.data.dao.serverproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;

import org.junit.After;
import org.junit.Test;

public class ServiceLocatorTest {

    @After
    public void tearDown() {
        AppContext.getInstance().setServerUrls(new String[0][]);
    }

    @Test
    public void unmappedActionGoesToTheSelectedRowsProtobufEndpoint() {
        AppContext.getInstance().setServerUrls(new String[][] {
            {"First", "", "http://first.invalid:9000/resource-cserver/nav-server-pb"},
            {"Chosen", "", "http://localhost:8123/resource-cserver/nav-server-pb"}});
        AppContext.getInstance().setSelectedIndex(1);

        Url url = new ServiceLocator().getUrl("Login");

        assertEquals("http", url.scheme);
        assertEquals("localhost", url.host);
        assertEquals(8123, url.port);
        assertEquals("/resource-cserver/nav-server-pb", url.path);
        AppContext.getInstance().setSelectedIndex(0);
    }

    @Test
    public void mappedActionAndDomainTemplateWinOverTheRow() {
        AppContext.getInstance().setServerUrls(new String[][] {
            {"Only", "", "http://localhost:8123/resource-cserver/nav-server-pb"}});
        ServiceLocator locator = new ServiceLocator();
        locator.domainMap.put("maps", "tiles.invalid");
        locator.setAction("Map", "socket://{maps}:7000/tile");

        Url url = locator.getUrl("Map");

        assertEquals("socket", url.scheme);
        assertEquals("tiles.invalid", url.host);
        assertEquals(7000, url.port);
    }

    @Test
    public void noRowLeavesTheActionUnresolved() {
        assertNull(new ServiceLocator().getUrl("Login"));
    }
}
