/*
 * Screen with no content, used by AirportController when ModuleConfig.useNewView is false. Each
 * override returns -1, false or null, so this screen builds no panel or transient view and turns
 * no command into an event.
 */
package com.fenvovel.module.ac.airport;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * 
 * Null view, which do nothing.
 */
final class AirportNullView extends MenuScreen implements 
        AirportConstants
{
    public AirportNullView(final ScreenLayout layout)
    {
        super(layout);
    }

    @Override
    protected final int onCommand(int commandCode, CoreMessage message) {
        return -1;
    }

    @Override
    protected final boolean showWidget(int state, ContainerWidget container) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int forState) {
        return null;
    }

    @Override
    protected final ContainerWidget showTransientView(int variant) {
        return null;   
    }

    @Override
    protected final boolean handleEvent(int commandCode, CommandSet source) {
        return false;
    }  
}
