/*
 * Acts as the view on non-touch builds. It builds no panels or transient widgets (null), reports
 * every command as unhandled with -1 or false, and only passes its layout to MenuScreen.
 */
package com.fenvovel.module.ac.locationpickup;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 *  A MenuScreen which builds nothing and handles no command.
 *
 */
final class NoOpPickupView extends MenuScreen implements PickupIds
{
    public NoOpPickupView(ScreenLayout layout)
    {
        super(layout);
    }

    @Override
    protected final int onCommand(int command, CoreMessage msg)
    {
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int type)
    {
        return null;
    }

    @Override
    protected final boolean handleEvent(int command, CommandSet result)
    {
        return false;
    }

    @Override
    protected final boolean showWidget(int command, ContainerWidget result)
    {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int type)
    {
        return null;
    }
}
