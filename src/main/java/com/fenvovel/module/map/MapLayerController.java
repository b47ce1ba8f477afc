/*
 * MapPage subclass that only passes its screen layout to the MapPage constructor. Each override
 * does nothing and returns a fixed -1, null or false, so the page adds no commands, views, panels
 * or event handling of its own.
 */
package com.fenvovel.module.map;

import com.fenvovel.mvc.MapPage;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class MapLayerController extends MapPage implements MvcConstants
{
    public MapLayerController(ScreenLayout screenlayout)
    {
        super(screenlayout);
    }

    @Override
    protected final int onCommand(int i, CoreMessage coremessage)
    {
        // Every command id and message gets -1, whatever the arguments.
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int i)
    {
        return null;
    }

    @Override
    protected final boolean handleEvent(int i, CommandSet commandset)
    {
        return false;
    }

    @Override
    protected final boolean showWidget(int i, ContainerWidget container)
    {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int i)
    {
        return null;
    }
}
