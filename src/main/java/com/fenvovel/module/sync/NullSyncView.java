/*
 * A view that does nothing: each override returns null, -1 or false, so it shows no transient
 * view, handles no command or event and builds no panel. SyncModule uses it when the map screen is
 * turned off.
 */
package com.fenvovel.module.sync;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NullSyncView extends MenuScreen implements SyncConstants {
    public NullSyncView(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected final ContainerWidget showTransientView(int mvcId) {
        return null;
    }

    @Override
    protected final int onCommand(int command, CoreMessage event) {
        return -1;
    }

    @Override
    protected final boolean showWidget(int mvcId, ContainerWidget container) {
        return false;
    }

    @Override
    protected final boolean handleEvent(int src, CommandSet options) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int mvcId) {
        return null;
    }

}
