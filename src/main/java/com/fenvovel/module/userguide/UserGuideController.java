/*
 * Controller for the guide screen that only switches the display backlight: setBacklight(1) on
 * activation and setBacklight(-1) on deactivation, each before the base class handles the change.
 */
package com.fenvovel.module.userguide;

import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public final class UserGuideController extends CommandHandler implements AlipayTarget {

    @Override
    protected final void onActivate(boolean isFirst) {
        ((DisplayCanvas) GraphicsFactory.instance).setBacklight(1);
        super.onActivate(isFirst);
    }

    @Override
    protected final void onDeactivate() {
        ((DisplayCanvas) GraphicsFactory.instance).setBacklight(-1);
        super.onDeactivate();
    }

    @Override
    protected final void handleCommand(int command) {
    }
}
