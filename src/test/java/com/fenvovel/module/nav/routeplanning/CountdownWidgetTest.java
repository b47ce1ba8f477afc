package com.fenvovel.module.nav.routeplanning;

import static org.junit.Assert.assertEquals;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.PlatformFactory;
import com.fenvovel.tnui.core.UiToolkit;
import com.fenvovel.tnui.core.android.AndroidScreen;
import com.fenvovel.tnui.core.android.TnuiActivity;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.android.WidgetFactory;
import com.fenvovel.ui.tnui.text.TextContextHolder;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The route planning page's start button counts down before it starts the navigation itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownWidgetTest {

    @Test
    public void firesTheCallersCommandAfterTheCallersTicks() {
        TnuiActivity activity = Robolectric.buildActivity(TnuiActivity.class).setup().get();
        GraphicsFactory.instance = new AndroidScreen();
        GraphicsFactory.instance.releaseNative(activity);
        PlatformFactory.instance = new WidgetFactory();
        UiToolkit.init(activity, null);
        TextContextHolder.getInstance().style = ResourceManager.getInstance();
        CountdownWidget start = new CountdownWidget(122, "Start");
        int[] fired = {-1};
        start.setActionListener(msg -> {
            fired[0] = msg.holder.value;
            return true;
        });
        // two one-second ticks, then the caller's command on the third
        start.startCountdown(2, 1025002);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(-1, fired[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1025002, fired[0]);
    }
}
