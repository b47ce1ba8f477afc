/*
 * A MenuScreen whose hooks do nothing: commands return -1, the event and widget hooks return
 * false, and the transient view and panel factories return null.
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class NullFavoriteHandler extends MenuScreen implements FavoriteActions
{
    public NullFavoriteHandler(ScreenLayout screenLayout)
    {
        // The layout is only handed to MenuScreen, and no hook here reads it.
        super(screenLayout);

    }

    @Override
    protected final int onCommand(int commandId, CoreMessage param)
    {
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int transientId)
    {
        return null;
    }

    @Override
    protected final boolean handleEvent(int eventId, CommandSet param)
    {
        return false;
    }

    @Override
    protected final boolean showWidget(int containerId, ContainerWidget child)
    {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int panelId)
    {
        return null;
    }
}
