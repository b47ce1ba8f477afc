package com.fenvovel.navservice.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenvovel.navservice.ServiceClient;
import com.fenvovel.navservice.ServiceConfig;
import com.fenvovel.navservice.policy.PolicyRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StandInServer;

/** The app drives its background nav service through ServiceClient messages. */
@RunWith(RobolectricTestRunner.class)
public class NavServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startSendsConfigAndStopEndsService() {
        ServiceClient client = new AndroidNavServiceApi(app, NavServiceAN.class);
        ServiceConfig config = new ServiceConfig();
        config.setServerUrl("http://localhost:1/resource-cserver/fenvovel-server-pb");
        config.setForeground(true);
        client.start(config);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NavServiceAN.class.getName(), started.getComponent().getClassName());
        ServiceController<NavServiceAN> service = Robolectric.buildService(NavServiceAN.class, started).create();
        service.startCommand(0, 1);
        assertTrue("a configured service asks for nothing", shadowOf(app).getBroadcastIntents().isEmpty());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        client.stop();
        Intent stop = shadowOf(app).getNextStartedService();
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * After the app's start, a configured service loads its policy from the server and keeps the
     * rules for the app's state: in front the client policy, behind it the background one.
     */
    @Test
    public void policyFromTheServerGivesTheRulesForTheAppsState() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            com.fenvovel.app.android.tnn.StartedApp.startWithFix(server, 37.7793, -122.4192);
            ServiceConfig config = new ServiceConfig();
            config.setServerUrl("http://localhost:" + server.getPort() + "/resource-cserver/fenvovel-server-pb");
            config.setForeground(true);
            new AndroidNavServiceApi(app, NavServiceAN.class).start(config);
            Intent started = shadowOf(app).getNextStartedService();
            while (!new android.content.ComponentName(app, NavServiceAN.class).equals(started.getComponent())) {
                started = shadowOf(app).getNextStartedService();
            }
            ServiceController<NavServiceAN> service = Robolectric.buildService(NavServiceAN.class, started).create();
            service.startCommand(0, 1);
            for (int i = 0; i < 100 && service.get().rules.isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(30, ((PolicyRule) service.get().rules.elementAt(0)).sendInterval);

            service.withIntent(new Intent(app, NavServiceAN.class).putExtra("com.fenvovel.navservice.foreground", false))
                    .startCommand(0, 2);
            assertEquals(300, ((PolicyRule) service.get().rules.elementAt(0)).sendInterval);
        } finally {
            server.stop();
        }
    }

    @Test
    public void messagesAfterStopAreDroppedAndBareServiceAsksForConfig() {
        ServiceClient client = new AndroidNavServiceApi(app, NavServiceAN.class);
        client.sendForeground(true);
        assertNull("not started: nothing is sent", shadowOf(app).getNextStartedService());

        Robolectric.buildService(NavServiceAN.class, new Intent(app, NavServiceAN.class)).create().startCommand(0, 1);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertEquals("com.fenvovel.navservice.NAVSERVICECALLBACK", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
