package com.fenvovel.module.feedback;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Text feedback: the send entry stays off while the text is empty; a typed text is sent
 * to the server as the user's comment.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static void tap(int id) throws InterruptedException {
        View v = (View) shown().findWidget(id).getPeer();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StartedApp.idle(2000);
    }

    @Test
    public void typedTextIsSentAsComment() throws Exception {
        StandInServer server = StandInServer.start(0);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            StartedApp.idle(1000);
            ModuleFacade.openFeedback(null, false);
            for (int i = 0; i < 100 && shown().findWidget(27001) == null; i++) {
                StartedApp.idle(50);
            }
            System.setOut(new PrintStream(log, true));
            tap(27002);
            assertFalse(log.toString(), log.toString().contains("stand-in server: Feedback"));
            tap(27001);
            View field = (View) shown().findWidget(27001).getPeer();
            field.onCreateInputConnection(new EditorInfo()).commitText(" Missing turn on Market St ", 1);
            tap(27002);
            StartedApp.idle(2000);
            assertTrue(log.toString(), log.toString().contains("stand-in server: feedback \"Missing turn on Market St\""));
        } finally {
            System.setOut(out);
            server.stop();
        }
    }
}
