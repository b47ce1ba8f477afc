/*
 * A MenuScreen for the turn map whose overrides are all inert. Commands return 0, events and
 * widgets report false, and no panel or transient view is created.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

public final class TurnMapPanel extends MenuScreen implements TurnMapIds
{
    public TurnMapPanel(ScreenLayout layout)
    {
        super(layout);
    }

    @Override
    protected final int onCommand(int commandId, CoreMessage message)
    {
        return 0;
    }

	@Override
	protected final ContainerWidget showTransientView(int viewId)
	{
		return null;
	}
	
	@Override
	protected final boolean handleEvent(int eventId, CommandSet param)
	{
		return false;
	}
	
	
	@Override
	protected final boolean showWidget(int viewId, ContainerWidget param)
	{
		return false;
	}
	
	@Override
	protected final CommandSet createPanel(int viewId)
	{
		return null;
	}
}
