/*
 * A view with no content of its own: every MenuScreen hook it overrides returns an empty answer,
 * so no command is taken (-1), no transient view or panel is built (null) and no widget or event
 * is claimed (false). MaitaiEntryModule uses it when ModuleConfig.useWidgetView is off, so the
 * module still runs its state machine but has nothing on screen.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class MaitaiBlankView extends MenuScreen implements MaitaiModuleIds
{
    /**
     * @param layout
     */
    public MaitaiBlankView(ScreenLayout layout)
    {
        super(layout);
    }

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.MenuScreen#onCommand(int, com.fenvovel.tnui.core.CoreMessage)
     */
    @Override
    protected final int onCommand(int command, CoreMessage event)
    {
        // Returning -1 leaves every command unhandled by this view.
        return -1;
    }

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.MenuScreen#showTransientView(int)
     */
    @Override
    protected final ContainerWidget showTransientView(int id)
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.MenuScreen#handleEvent(int, com.fenvovel.tnui.core.CommandSet)
     */
    @Override
    protected final boolean handleEvent(int viewId, CommandSet commandSet)
    {
        return false;
    }

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.MenuScreen#showWidget(int, com.fenvovel.tnui.widget.ContainerWidget)
     */
    @Override
    protected final boolean showWidget(int id, ContainerWidget widget)
    {
        return false;
    }

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.MenuScreen#createPanel(int)
     */
    @Override
    protected final CommandSet createPanel(int id)
    {
        return null;
    }


}
