package com.fenvovel.module.preference.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.location.LocationProviderRegistry;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.preference.PreferenceChoiceTest;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Language: Preferences, the Language group, its row, a language; the app's strings take its locale, it starts anew on the map and the Preferences read in that language, where the route options keep Avoid Traffic gated. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @Test
    public void chosenLanguageBecomesTheLocale() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                    .setLine1Number("13900000001");
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            LoginTap.login(app);
            PreferenceChoiceTest.idle(8000);
            ModuleFacade.getInstance().openPreference(null);
            PreferenceChoiceTest.idle(1000);
            PreferenceChoiceTest.tap(704, "PreferenceItemWidget"); // the Language group
            PreferenceChoiceTest.tap(509, "PreferenceListWidget"); // its Language row
            // no fix for 45 s: the start's GPS source stops and, 1.5 s later, asks the phone's GPS again;
            // Chinese is chosen in those 1.5 s
            for (int i = 0; i < 6000 && LocationProviderRegistry.instance.providers.containsKey("gps-179"); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            PreferenceChoiceTest.tap(1, "SelectableIconWidget"); // Chinese
            PreferenceChoiceTest.idle(6000);
            // the first start's source, stopped in that pause, stays stopped: only the new start's runs
            assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("GpsService-Thread")).count());
            assertEquals("zh_CN", ResourceManager.getInstance().getLocale());
            assertEquals("\u9a7e\u8f66\u524d\u5f80", ResourceManager.getInstance().getStringSource().getString(5101, "common"));
            // the app starts anew for the signed-in user: back on the map, not at its login
            assertEquals("MapModule", ActivityContext.topContext.getClass().getSimpleName());
            // the phone's fixes reach the new start's source
            fix(app);
            fix(app);
            // Drive To, Airports, Oakland's: the route from the fix goes out (19.1 km), not "Locating." for good
            StartedApp.tapAt(app, 120, 443);
            PreferenceChoiceTest.idle(2000);
            StartedApp.tapAt(app, 197, 230);
            PreferenceChoiceTest.idle(2000);
            StartedApp.tapAt(app, 160, 395);
            for (int i = 0; i < 5 && StartedApp.shown().findWidget(105) == null; i++) {
                fix(app);
            }
            Widget length = StartedApp.shown().findWidget(105);
            assertEquals("19.1 \u516c\u91cc", length == null ? null : ((AlignedLabel) length).getText());
            // the start anew reads the preferences in Chinese: the route page's route type ("Fastest")
            assertEquals("\u6700\u5feb", MiscDao.getInstance().getSettings().getPreference(0).values[0]);
            // the Preferences read Chinese too: the Language group's row
            ModuleFacade.getInstance().openPreference(null);
            PreferenceChoiceTest.idle(1000);
            assertEquals("\u8bed\u8a00", ((TextWidget) ((Peer) PreferenceChoiceTest.shown(704, "PreferenceItemWidget")).getWidget()).getText());
            // its Route group's route options: Avoid Traffic (\u907f\u5f00\u62e5\u5835) stays the unpaid account's greyed row,
            // a tap where it shows ticks nothing
            StartedApp.tapWhereShown(((Peer) PreferenceChoiceTest.shown(701, "PreferenceItemWidget")).getWidget());
            PreferenceChoiceTest.idle(1000);
            StartedApp.tapWhereShown(((Peer) PreferenceChoiceTest.shown(500, "PreferenceListWidget")).getWidget());
            PreferenceChoiceTest.idle(1000);
            SelectableIconWidget traffic = (SelectableIconWidget) StartedApp.find("\u907f\u5f00\u62e5\u5835");
            StartedApp.tapWhereShown(traffic);
            PreferenceChoiceTest.idle(500);
            assertFalse(traffic.isChecked());
            assertEquals(0, MiscDao.getInstance().getSettings().getInt(15) & 4);
        } finally {
            server.stop();
        }
    }

    /** The phone's GPS gives a fix at the first place, and 2 s pass. */
    private static void fix(FenvoVel app) throws InterruptedException {
        StartedApp.gps(app, 37.7793, -122.4192);
        PreferenceChoiceTest.idle(2000);
    }
}
