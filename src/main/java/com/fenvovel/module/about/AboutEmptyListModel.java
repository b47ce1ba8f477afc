/*
 * Screen used in place of AboutPage when ModuleConfig.aboutPageEnabled is false. It builds no
 * panel or view, handles no event and returns -1 for every command, so the about module opens with
 * nothing to show.
 */
package com.fenvovel.module.about;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

public final class AboutEmptyListModel extends MenuScreen implements AboutPageContract
{
    public AboutEmptyListModel(ScreenLayout screenLayout)
    {
        super(screenLayout);
    }

    @Override
    protected final CommandSet createPanel(int orientation)
    {
        return null;
    }

    @Override
    protected final ContainerWidget showTransientView(int orientation)
    {
        return null;
    }

    @Override
    protected final boolean showWidget(int orientation, ContainerWidget panel)
    {
        return false;
    }

    @Override
    protected final boolean handleEvent(int triggerId, CommandSet right)
    {
        return false;
    }

    @Override
    protected final int onCommand(int id, CoreMessage command)
    {
    	return -1;
    }
}
