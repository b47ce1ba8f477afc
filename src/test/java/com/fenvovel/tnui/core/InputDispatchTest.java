package com.fenvovel.tnui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvovel.tnui.core.android.AndroidImage;
import com.fenvovel.tnui.core.android.AndroidScreen;
import com.fenvovel.tnui.widget.android.AndroidWidgetFactory;
import com.fenvovel.tnui.core.android.TnuiActivity;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ToggleWidget;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * A screen shown through the display reaches the activity, and keys, menu commands and timer
 * ticks reach its widgets the way the toolkit routes them.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDispatchTest {
    private TnuiActivity activity;
    private final List<CoreMessage> commands = new ArrayList<CoreMessage>();

    /** A plain widget that records what reaches its onEvent. */
    static final class Leaf extends Widget {
        final List<CoreMessage> seen = new ArrayList<CoreMessage>();
        int paints;

        Leaf() {
            super(7);
        }

        @Override
        protected void paint(Graphics g) {
            this.paints++;
        }

        @Override
        protected boolean onEvent(CoreMessage msg) {
            this.seen.add(msg);
            return false;
        }
    }

    @Before
    public void setUp() {
        this.activity = Robolectric.buildActivity(TnuiActivity.class).setup().get();
        GraphicsFactory.instance = new AndroidScreen();
        GraphicsFactory.instance.releaseNative(this.activity);
        PlatformFactory.instance = new AndroidWidgetFactory();
        UiToolkit.init(this.activity, null);
    }

    private CommandSet showScreen(final Leaf leaf) {
        CommandSet screen = new CommandSet(2002) {
            @Override
            protected Container createContainer() {
                ToggleWidget root = new ToggleWidget(-1, true);
                root.addChild(leaf);
                root.setActionListener(new EventHandler() {
                    public boolean handleEvent(CoreMessage msg) {
                        commands.add(msg);
                        return true;
                    }
                });
                return root;
            }
        };
        ((DisplayCanvas) GraphicsFactory.instance).setCurrentDisplay(screen);
        return screen;
    }

    @Test
    public void shownScreenIsTheActivityContentAndFindsItsWidgets() {
        Leaf leaf = new Leaf();
        CommandSet screen = showScreen(leaf);

        assertSame(screen, ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay());
        View content = ((FrameLayout) this.activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(screen.getContainer().getPeer(), ((FrameLayout) content).getChildAt(0));
        assertSame(leaf, screen.findWidget(7));
        assertNull(screen.findWidget(8));

        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        content.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertTrue(leaf.paints > 0);
    }

    @Test
    public void enterOnAScreenWithOneCommandSendsIt() {
        Leaf leaf = new Leaf();
        CommandSet screen = showScreen(leaf);
        Menu2 menu = new Menu2();
        menu.addItem("Go", 1005001);
        screen.getContainer().setMenu(menu, 1);

        assertTrue(this.activity.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));

        assertEquals(1, this.commands.size());
        CoreMessage msg = this.commands.get(0);
        assertEquals(1, msg.type);
        assertSame(screen.getContainer(), msg.source);
        assertEquals(1005001, msg.holder.value);
    }

    @Test
    public void keyWithoutCommandReachesTheWidgetAsPressStateAndCode() {
        Leaf leaf = new Leaf();
        showScreen(leaf);

        assertFalse(((View) leaf.getPeer()).onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));

        assertEquals(1, leaf.seen.size());
        assertEquals(2, leaf.seen.get(0).type);
        assertEquals(2, leaf.seen.get(0).point.x);
        assertEquals(24, leaf.seen.get(0).point.y);
        assertTrue(this.commands.isEmpty());

        // volume down has a code of its own, not end call's 51
        ((View) leaf.getPeer()).onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(53, leaf.seen.get(1).point.y);
    }

    @Test
    public void touchOnAContainerReachesItOnce() {
        CommandSet screen = showScreen(new Leaf());
        // each screen's root is reset so, as FrogCommandSet builds it
        ((ToggleWidget) screen.getContainer()).reset(false);
        final List<CoreMessage> touches = new ArrayList<CoreMessage>();
        screen.getContainer().setFocusListener(new EventHandler() {
            public boolean handleEvent(CoreMessage msg) {
                touches.add(msg);
                return false;
            }
        });

        long t = SystemClock.uptimeMillis();
        ((View) screen.getContainer().getPeer()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(1, touches.size());
    }

    @Test
    public void scheduledWidgetTicksUntilUnregistered() {
        Leaf leaf = new Leaf();
        TnuiCoreState.getInstance().schedule(leaf, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertEquals(2, leaf.seen.size());
        assertEquals(5, leaf.seen.get(0).type);
        assertEquals(1, leaf.seen.get(0).holder.value);

        TnuiCoreState.getInstance().unregister(leaf);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, leaf.seen.size());
        assertFalse(leaf.dispatchEvent(new CoreMessage(4, leaf)));
    }

    @Test
    public void themeValuesAreResolvedAgainOnEveryRead() {
        final int[] width = { 320 };
        Leaf leaf = new Leaf();
        leaf.getTheme().put(-10000000, new EventHandler2(Integer.valueOf(-10000000), new ResourceLoader() {
            public Object load(EventHandler2 handler) {
                return Integer.valueOf(width[0]);
            }
        }));

        assertEquals(320, leaf.getWidthStyle());
        width[0] = 480;
        assertEquals(480, leaf.getWidthStyle());
        leaf.getTheme().put(-10000000, null);
        assertEquals(480, leaf.getWidthStyle());
    }

    @Test
    public void scrollWithOnlyAWidthStyleTakesTheParentsHeight() {
        CheckWidget scroll = new CheckWidget(0, true);
        scroll.setWidthStyle(200);
        View peer = (View) scroll.getPeer();

        peer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(200, peer.getMeasuredWidth());
        assertEquals(800, peer.getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageGraphicsDrawAndReadAtTheGivenPlace() {
        AndroidImage image = new AndroidImage(20, 20);
        Graphics g = image.getGraphics();
        g.setColor(0xFF0000);
        g.drawArc(10, 10, 10, 10, 2, 2);
        Bitmap bitmap = (Bitmap) image.getNativeImage();
        assertEquals(0xFFFF0000, bitmap.getPixel(15, 15));
        assertEquals(0, bitmap.getPixel(5, 5));

        int[] pixels = new int[2];
        image.drawPixels(pixels, 1, 1, 15, 15, 1, 1);
        assertEquals(0xFFFF0000, pixels[1]);
    }

    @Test
    public void imagesWithoutPixelsRecycle() {
        GraphicsFactory.instance.createImage(0, 0).recycle();
        GraphicsFactory.instance.decodeImage(new byte[] { 1, 2, 3 }).recycle();
    }
}
