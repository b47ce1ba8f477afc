package com.fenvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start points the app at a server through the fenvovel.server setting, never at the names the build carries. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    @After
    public void clearSetting() {
        System.clearProperty("fenvovel.server");
    }

    @Test
    public void settingReplacesHostOfEverySelectedUrl() {
        System.setProperty("fenvovel.server", "http://localhost:5555");
        AppContext context = AppContext.getInstance();
        context.setSelectedIndex(0);
        context.setServerUrls(ServerUrls.selectServerUrls());

        String[] row = context.getSelectedRow();
        assertEquals("http://localhost:5555/resource-cserver/nav-server-pb", row[2]);
        assertEquals("http://localhost:5555/navapi/services/auth/authenticate", AppContext.getLoginUrl());
        for (int i = 1; i < row.length; i++) {
            assertFalse(row[i], row[i].contains("vendor.example"));
        }
        assertEquals("the row's name stays", ServerUrls.selectServerUrls()[0][0], row[0]);
    }
}
