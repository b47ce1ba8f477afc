/*
 * SecretKeyPage creates this view in place of SecretKeyPanel when ModuleConfig.isCustomization is
 * false. It handles no event, creates no panel or transient view, shows no widget and returns -1
 * for every command.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class SecretKeyEmptyView extends MenuScreen implements SecretKeyIds {

    public SecretKeyEmptyView(ScreenLayout model) {
        super(model);
    }

    @Override
    protected final boolean handleEvent(int state,
            CommandSet commands) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(
            int state) {
        return null;
    }

    @Override
    protected final int onCommand(int state,
            CoreMessage message) {
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int state) {
        return null;
    }

    @Override
    protected final boolean showWidget(int state,
            ContainerWidget container) {
        return false;
    }

}
