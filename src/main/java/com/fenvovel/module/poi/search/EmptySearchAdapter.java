/*
 * A menu screen whose overridden hooks do nothing. Every command id returns -1, and no panel,
 * transient view or widget is supplied. showWidget and handleEvent both report false. Its only
 * work is passing the layout to MenuScreen, so it can stand where a MenuScreen is required but no
 * search behaviour is wanted.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class EmptySearchAdapter extends MenuScreen implements PoiSearchIds {
    
    public EmptySearchAdapter(ScreenLayout layout) {
        super(layout);
    }

    @Override
    protected final int onCommand(int id, CoreMessage message) {
        return -1;
    }

    @Override
    protected final CommandSet createPanel(int id) {
        return null;
    }

    @Override
    protected final ContainerWidget showTransientView(int id) {
        return null;
    }

    @Override
    protected final boolean showWidget(int id, ContainerWidget widget) {
        return false;
    }

    @Override
    protected final boolean handleEvent(int id, CommandSet commands) {
        return false;
    }
}
