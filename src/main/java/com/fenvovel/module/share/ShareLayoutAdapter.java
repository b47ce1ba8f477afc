/*
 * Screen controller over a given ScreenLayout in which every hook does nothing. Events and
 * commands are reported unhandled (false and -1), and no transient view, widget or panel is
 * produced (null or false).
 */
package com.fenvovel.module.share;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class ShareLayoutAdapter extends MenuScreen implements ShareKeys {

    /**
     * The model goes straight to MenuScreen, and nothing else is stored.
     */
    public ShareLayoutAdapter(final ScreenLayout model) {
        super(model);
    }

    @Override
    protected final boolean handleEvent(final int controller, final CommandSet eventSet) {
        return false;
    }

    @Override
    protected final ContainerWidget showTransientView(final int viewType) {
        return null;
    }

    @Override
    protected final boolean showWidget(final int key, final ContainerWidget view) {
        return false;
    }

    @Override
    protected final int onCommand(final int commandId, final CoreMessage command) {
        return -1;
    }

    @Override
    protected final CommandSet createPanel(final int panelId) {
        return null;
    }
}
