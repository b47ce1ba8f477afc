package com.fenvovel.module.share;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.MarqueeLabel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * Share an address, as the Extras page's ShareAddress bridge opens it: the share list
 * offers the carrier's rows before the phone's apps; by its SMS row typed numbers are listed, each
 * with its tick, and the address goes through the server to the ticked ones alone, from a share page
 * whose note label reads whole; the answer's OK ends the share, as it ends an uploaded post's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them
public class ShareTest {

    static final String FERRY_BUILDING = "{\"id\":0,\"selectedIndex\":0,\"label\":\"Ferry Building\",\"phoneNumber\":\"\","
            + "\"sharedFromPTN\":\"\",\"sharedFromUser\":\"\",\"stop\":{\"label\":\"Ferry Building\",\"city\":\"San Francisco\","
            + "\"firstLine\":\"1 Ferry Building\",\"lastLine\":\"San Francisco, CA 94111\",\"country\":\"US\",\"county\":\"\","
            + "\"crossStreet\":\"\",\"zip\":\"94111\",\"province\":\"CA\",\"streetName\":\"Ferry Building\",\"streetNumber\":\"1\","
            + "\"lat\":3779554,\"lon\":-12239348}}";

    @Test
    public void smsShareGoesToTheTickedNumbers() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.callExtrasPage(app, "[\"ShareAddress\"," + FERRY_BUILDING + "]");
            assertEquals(ShareModule.class, ActivityContext.topContext.getClass());
            assertEquals("1 Ferry Building", ((Address) ActivityContext.topContext
                    .getValues().getValue(ShareKeys.selectedAddress)).getComponents().getFirstLine());
            // the title's bold words take the bold font of the default font's size
            List<View> titles = new ArrayList<View>();
            rows(app.getWindow().getDecorView(), AlignedLabel.class, titles);
            String title = ((AlignedLabel) ((Peer) titles.get(0)).getWidget()).getText();
            assertEquals(GraphicsFactory.instance.createFont(0, 1, GraphicsFactory.instance.getDefaultFont().getSize())
                    .stringWidth(title), titles.get(0).getWidth());
            // upload, SMS, MMS: the SMS row, then the number entry, each where it lies on the screen
            List<View> rows = new ArrayList<View>();
            rows(app.getWindow().getDecorView(), MarqueeLabel.class, rows);
            StartedApp.tapAt(app, ((Peer) rows.get(1)).getWidget());
            StartedApp.idle(1000);
            assertEquals(13002, shown().getId());
            addNumber(app, "13912345678");
            tapTick(app, ((Container) shown().findWidget(12005)).getChild(0)); // the number, listed checked, unticked
            // a number added while the first is unticked; each tick, tapped where it shows, turns over,
            // and a ticked row shows its mark (green), an unticked row none
            addNumber(app, "13912345679");
            Container list = (Container) shown().findWidget(12005);
            tapTick(app, list.getChild(0));
            tapTick(app, list.getChild(1));
            assertTrue(StartedApp.pixelsOf(app, list.getChild(0), 0xff2e9e44) > 0);
            assertEquals(0, StartedApp.pixelsOf(app, list.getChild(1), 0xff2e9e44));
            // Send opens the share page, whose Share sends the address to the ticked number alone
            StartedApp.tapAt(app, ((Container) shown().findWidget(12006)).getChild(0));
            StartedApp.idle(1000);
            assertEquals(13004, shown().getId());
            // the note field's label (the first label below the address) reads whole inside its paddings
            rows.clear();
            rows(app.getWindow().getDecorView(), AlignedLabel.class, rows);
            AlignedLabel note = (AlignedLabel) ((Peer) rows.get(2)).getWidget();
            assertEquals(ResourceManager.getInstance().getStringSource().getString(50010, "share"), note.getText());
            assertTrue(rows.get(2).getWidth() - note.getX() - note.getWidth() >= note.getFont().stringWidth(note.getText()));
            rows.clear();
            rows(app.getWindow().getDecorView(), IconLabel.class, rows);
            ByteArrayOutputStream seen = new ByteArrayOutputStream();
            PrintStream out = System.out;
            System.setOut(new PrintStream(seen, true));
            try {
                StartedApp.tapAt(app, ((Peer) rows.get(rows.size() - 1)).getWidget()); // Share, the last button
                StartedApp.idle(2000);
            } finally {
                System.setOut(out);
            }
            assertTrue(seen.toString(), seen.toString().contains("by SMS to 13912345678" + System.lineSeparator()));
            assertEquals(ResourceManager.getInstance().getStringSource().getString(50014, "share"),
                    ActivityContext.topContext.getValues().getString(ShareKeys.infoMessage));
            // its OK ends the share, back on the Extras page; so does the OK on an upload's answer
            StartedApp.tapWhereShown(StartedApp.find("OK"));
            StartedApp.idle(1000);
            assertTrue(ActivityContext.topContext.getClass() != ShareModule.class);
            StartedApp.callExtrasPage(app, "[\"ShareAddress\"," + FERRY_BUILDING + "]");
            rows.clear();
            rows(app.getWindow().getDecorView(), MarqueeLabel.class, rows);
            StartedApp.tapAt(app, ((Peer) rows.get(0)).getWidget());
            StartedApp.idle(1000);
            rows.clear();
            rows(app.getWindow().getDecorView(), Widget.class, rows);
            View text = null;
            for (View v : rows) {
                text = ((Peer) v).getWidget().getType() == 12013 ? v : text; // the post's text field
            }
            text.requestFocus();
            text.onCreateInputConnection(new EditorInfo()).commitText("Nice view", 1);
            rows.clear();
            rows(app.getWindow().getDecorView(), IconLabel.class, rows);
            StartedApp.tapAt(app, ((Peer) rows.get(rows.size() - 1)).getWidget()); // Upload, the last button
            StartedApp.idle(2000);
            assertEquals(ResourceManager.getInstance().getStringSource().getString(50039, "share"),
                    ActivityContext.topContext.getValues().getString(ShareKeys.infoMessage));
            StartedApp.tapWhereShown(StartedApp.find("OK"));
            StartedApp.idle(1000);
            assertTrue(ActivityContext.topContext.getClass() != ShareModule.class);
        } finally {
            server.stop();
        }
    }

    /** Shared through a phone's app with the map's picture: the picture goes as the app's own file, which only that app is let read. */
    @Test
    public void pictureGoesAsAFileOnlyTheChosenAppMayRead() throws Exception {
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        com.fenvovel.app.ShareTarget mail = new com.fenvovel.app.ShareTarget();
        mail.packageName = "com.example.mail";
        mail.activityName = "com.example.mail.Compose";
        new com.fenvovel.app.android.AndroidPlatform(context).shareContent(mail, "Ferry Building", "1 Ferry Building",
                new com.fenvovel.data.datatypes.bitmap.BitmapBuffer(java.nio.ByteBuffer.allocateDirect(16), 2, 2, 0));
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(context).getNextStartedActivity();
        android.net.Uri picture = sent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        assertTrue((sent.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(2, android.graphics.BitmapFactory.decodeStream(context.getContentResolver().openInputStream(picture)).getWidth());
    }

    /** By the number entry's row: the number typed into its field, and its Send. */
    private static void addNumber(FenvoVel app, String number) throws InterruptedException {
        StartedApp.tapAt(app, shown().findWidget(12010));
        StartedApp.idle(1000);
        View field = (View) StartedApp.find(12002).getPeer(); // the field of the number entry
        field.requestFocus();
        field.onCreateInputConnection(new EditorInfo()).commitText(number, 1);
        StartedApp.tap(StartedApp.find(IconLabel.class)); // its Send
        StartedApp.idle(1000);
    }

    /** A tap at the recipient row's tick, at the row's right end on the screen. */
    private static void tapTick(FenvoVel app, Widget row) throws InterruptedException {
        View v = (View) row.getPeer();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        assertTrue(at[0] + v.getWidth() <= 320);
        StartedApp.tapAt(app, at[0] + v.getWidth() - 8, at[1] + v.getHeight() / 2);
        StartedApp.idle(500);
    }

    /** The widget views of the given class under v, in screen order. */
    private static void rows(View v, Class<?> type, List<View> rows) {
        if (v instanceof Peer && type.isInstance(((Peer) v).getWidget())) {
            rows.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            rows(((ViewGroup) v).getChildAt(i), type, rows);
        }
    }
}
