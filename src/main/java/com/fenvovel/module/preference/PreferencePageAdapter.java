package com.fenvovel.module.preference;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * Every hook returns a neutral result: -1 from onCommand, null for views and panels, and false for
 * widgets and events.
 */
final class PreferencePageAdapter extends MenuScreen implements PreferenceConstants {

    public PreferencePageAdapter(ScreenLayout layout0) {
        super(layout0);
    }

    @Override
    protected final int onCommand(int commandId, CoreMessage paramMessage) {
        return -1;
    }

@Override
protected final ContainerWidget showTransientView(int id) {
    return null;
}

@Override
protected final boolean showWidget(int id, ContainerWidget widget) {
    return false;
}

@Override
protected final boolean handleEvent(int parament, CommandSet commandset) {
    return false;
}    

@Override
protected final CommandSet createPanel(int panelId) {
    return null;
}
}
