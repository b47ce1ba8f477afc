/*
 * Menu screen built on the given layout whose overridden hooks all do nothing: onCommand returns
 * -1, handleEvent and showWidget return false, and showTransientView and createPanel return null.
 * It implements MovingMapKeys, so those constants are in scope here.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class MovingMapWidget extends MenuScreen implements MovingMapKeys {

    public MovingMapWidget(ScreenLayout model) {
        super(model);
    }

    @Override
    protected final int onCommand(int type, CoreMessage msg) { return -1; }
    @Override
    protected final ContainerWidget showTransientView(int bitSet) { return null; }
    @Override
    protected final boolean handleEvent(int command, CommandSet command2) { return false; }
    @Override
    protected final boolean showWidget(int bitSet, ContainerWidget w) { return false; }
    @Override
    protected final CommandSet createPanel(int bitSet) { return null; }
}
