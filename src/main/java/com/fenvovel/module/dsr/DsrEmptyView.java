/*
 * A MenuScreen subclass that overrides each of its hooks with an empty answer: no transient view,
 * no panel, no shown widget, no handled event and a fixed -1 for commands.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class DsrEmptyView extends MenuScreen implements DsrIds
{

    public DsrEmptyView(ScreenLayout screenlayout)
    {
        super(screenlayout);
    }

    @Override
    protected final ContainerWidget showTransientView(int i)
    {
        return null;
    }

    @Override
    protected final boolean showWidget(int i, ContainerWidget containerwidget) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int i) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int i, CommandSet commandset) {
        return false;
    }

    @Override
    protected final int onCommand(int i, CoreMessage coremessage) {
        // Every command id and message gets the same -1 result; neither argument is read.
        return -1;
    }
}
