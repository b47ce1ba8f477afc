/*
 * MenuScreen over a framework ScreenLayout whose hooks decline everything: no command handled, no
 * event consumed, no view or panel produced.
 */
package com.fenvovel.module.destination;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NullLayoutAdapter extends MenuScreen
implements ScreenConstants {
    /**
     * The imported com.fenvovel.mvc.ScreenLayout shadows this package's class of the same name
     * here, so any instance of the framework type is accepted.
     */
    public NullLayoutAdapter(ScreenLayout model) {
        super(model);
    }

    @Override
    protected final int onCommand(int commandId, CoreMessage message) {
        // -1 comes back for every command id.
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int viewId) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int eventId, CommandSet panel) {
        return false;
    }

    @Override
    protected final boolean showWidget(int viewId, ContainerWidget localStatus) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int panelId) {
        return null;
    }
}
