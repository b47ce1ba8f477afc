/*
 * Supplies a menu screen that does nothing. Each hook returns its empty answer: -1 for commands,
 * null for transient views and panels, and false for events and widgets. As a result it builds no
 * panel and produces no command from any input.
 */
package com.fenvovel.module.entry;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NullEntryDelegate extends MenuScreen implements EntryIds {
    public NullEntryDelegate(ScreenLayout worker) {
        super(worker);
    }

    @Override
    protected final int onCommand(int command, CoreMessage message) {
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int menuId) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int command, CommandSet panel) {
        return false;
    }

    @Override
    protected final boolean showWidget(int command, ContainerWidget source) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int context) {
        return null;
    }
}
