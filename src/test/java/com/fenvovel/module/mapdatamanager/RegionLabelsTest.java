package com.fenvovel.module.mapdatamanager;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/** The region list's tiles read their region's name and size whole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them
public class RegionLabelsTest {

    /** The shown view of the label with that text (its markup left out). */
    private static View label(View view, String text) {
        View found = view instanceof Peer && view.isShown() && ((Peer) view).getWidget() instanceof AlignedLabel
                && text.equals(((AlignedLabel) ((Peer) view).getWidget()).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = label(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The view's pixels as the screen shows it. */
    private static int[] pixels(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        shot.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        return pixels;
    }

    private static boolean ink(int pixel) {
        return pixel >>> 24 >= 64 && (pixel & 0xff) < 128;
    }

    @Test
    public void tilesReadTheirNameAndSizeWhole() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RegionPurchaseTest.openRegionList(server);
            View root = WindowManagerGlobal.getInstance().getRootView(WindowManagerGlobal.getInstance().getViewRootNames()[0]);
            // the tile's name and size each get the height their font asks for
            for (String text : new String[] {"Oakland", "(0M)"}) {
                View view = label(root, text);
                int ascent = ((AlignedLabel) ((Peer) view).getWidget()).getFont().getAscent();
                assertTrue(text + ": " + view.getHeight() + " px for " + ascent, view.getHeight() >= ascent);
            }
            // the size, its number a link, draws as the same text without the link: nothing of it cut
            View size = label(root, "(0M)");
            int[] shown = pixels(size);
            ((AlignedLabel) ((Peer) size).getWidget()).setText2("(0M)");
            int[] plain = pixels(size);
            int differ = 0;
            for (int i = 0; i < shown.length; i++) {
                differ += ink(shown[i]) != ink(plain[i]) ? 1 : 0;
            }
            assertTrue("(0M): " + differ + " of " + shown.length + " pixels differ", differ * 50 < shown.length);
        } finally {
            server.stop();
        }
    }
}
