/*
 * A screen that handles no events or commands and builds no panel or transient view: each override
 * returns false, null or -1. ContactsController uses it instead of ContactsListView when
 * ModuleConfig.useListView is false, and passes it the same ContactsLayoutMetrics.
 */
package com.fenvovel.module.address.contacts;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class ContactsNullView extends MenuScreen implements ContactsKeys {
    public ContactsNullView(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected boolean handleEvent(int actionIdInUse, CommandSet panel) {
        return false;
    }

    @Override
    protected CommandSet createPanel(int sourceIdInUse) {
        return null;
    }

    @Override
    protected int onCommand(int commandIndex, CoreMessage msg) {
        return -1;
    }

    @Override
    protected ContainerWidget showTransientView(int sourceIdInUse) {
        return null;
    }

    @Override
    protected boolean showWidget(int actionIdInUse, ContainerWidget panel) {
        return false;
    }
}
