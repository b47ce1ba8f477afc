/*
 * A MenuScreen in which every override reports that nothing was handled or created. Event and
 * widget hooks answer false, the command hook answers 0, and the view and panel factories answer
 * null.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class EmptyResultAdapter extends MenuScreen {
    public EmptyResultAdapter(ScreenLayout layout) {
        // Only hands the layout to MenuScreen; the adapter keeps no state of its own.
        super(layout);
    }

    @Override
    protected final boolean handleEvent(int key,
            CommandSet commandSet) {
        return false;
    }

    @Override
    protected final int onCommand(final int command, CoreMessage event) {
        return 0;
    }

    @Override
    protected final boolean showWidget(int command,
            ContainerWidget panel) {
        return false;
    }

    @Override
    protected final ContainerWidget showTransientView(final int view) {
        return null;
    }

    @Override
    protected final CommandSet createPanel(final int id) {
        return null;
    }
}
