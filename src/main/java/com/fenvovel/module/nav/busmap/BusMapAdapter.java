/*
 * Provides a menu screen for the bus map whose hooks all do nothing: no widget is shown, no
 * transient view or panel is built, and no event or command is handled.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

public final class BusMapAdapter extends MenuScreen implements BusMapKeys {

    /**
     * Passes the layout straight to the base screen; nothing else is kept.
     */
    public BusMapAdapter(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected final boolean showWidget(int propertyKey, ContainerWidget panel) {
        return false;
    }

    @Override
    protected final ContainerWidget showTransientView(int category) {
        return null;
    }

    @Override
    protected final CommandSet createPanel(int category) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int category,
            CommandSet transientView) {
        return false;
    }

    /**
     * Returns 0 whatever the category or command.
     */
    @Override
    protected final int onCommand(int category, CoreMessage command) {
        return 0;
    }
}
