package com.fenvovel.module.login;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.module.login.GateLoginTest.find;
import static com.fenvovel.module.login.GateLoginTest.shown;
import static com.fenvovel.module.login.GateLoginTest.tap;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.locatefamily.LocateFamilyScreen;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * Register by phone from the login a gate opens: the Sign Up page, built again after its
 * message that the codes differ, keeps its place, so a second tap where the person tapped before
 * signs up; the gate goes on to the upsell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them
public class SignUpTest {

    @Test
    public void signUpPageStaysInPlaceAfterItsMessage() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            MiscDao.getInstance().getSettings().put(1049, "FE_LOCATE_FAMILY=1");
            new LocateFamilyScreen(null).start(3000001, null);
            idle(2000);
            tap(app, StartedApp.find("Sign Up"));
            String[][] typed = {{"1004", "13912345678"}, {"1005", "1234"}, {"1006", "5678"}};
            for (String[] field : typed) {
                tap(app, shown(Integer.parseInt(field[0])));
                app.getWindow().getDecorView().findFocus().onCreateInputConnection(new EditorInfo()).commitText(field[1], 1);
            }
            Widget signUp = find(app.getWindow().getDecorView(), IconLabel.class);
            int[] at = new int[2];
            ((View) signUp.getPeer()).getLocationOnScreen(at);
            tap(app, signUp);
            assertEquals("The codes do not match.", StartedApp.toast());
            idle(1000);
            tap(app, shown(1006));
            View retype = app.getWindow().getDecorView().findFocus();
            retype.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(4, 0);
            retype.onCreateInputConnection(new EditorInfo()).commitText("1234", 1);
            StartedApp.tapAt(app, at[0] + 5, at[1] + 5);
            idle(4000);
            assertEquals("13912345678", MiscDao.getInstance().getSession().getPtn());
            assertEquals("MspUpSellController", ActivityContext.topContext.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
