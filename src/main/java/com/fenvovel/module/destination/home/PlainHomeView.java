/*
 * A plain MenuScreen used when ModuleConfig.richUiEnabled is false. Every override returns a
 * neutral value: -1 for commands, null for transient views and panels, and false for events and
 * widgets, so it builds no content of its own.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class PlainHomeView extends MenuScreen implements SetHomeKeys {

    public PlainHomeView(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected int onCommand(int cmdId, CoreMessage message) {
        return -1;
    }

    @Override
    protected ContainerWidget showTransientView(int stackId) {
        return null;
    }

    @Override
    protected boolean handleEvent(int message, CommandSet extra) {
        return false;
    }

    @Override
    protected boolean showWidget(int event, ContainerWidget view) {
        return false;
    }

    @Override
    protected CommandSet createPanel(int panelId) {
        return null;
    }
}
