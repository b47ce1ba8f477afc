/*
 * A MenuScreen whose hooks all do nothing: onCommand returns 0, handleEvent and showWidget return
 * false, and the panel and transient-view factories return null. It holds a ScreenLayout without
 * building or handling any UI of its own.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class TrafficNullDelegate extends MenuScreen implements
        TrafficCommandIds
{
    public TrafficNullDelegate(ScreenLayout layout)
    {
        // The layout is handed straight to MenuScreen; this class stores nothing itself.
        super(layout);
    }

    @Override
    protected final int onCommand(int commandType,
            CoreMessage message)
    {
        return 0;
    }

    @Override
    protected final ContainerWidget showTransientView(
            int transientID)
    {
        return null;
    }

    @Override
    protected final boolean handleEvent(int event,
            CommandSet widget)
    {
        return false;
    }

    @Override
    protected final boolean showWidget(int panelID,
            ContainerWidget containerWidget)
    {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int panelID)
    {
        return null;
    }
}
