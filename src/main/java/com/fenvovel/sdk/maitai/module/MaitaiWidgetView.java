/*
 * A view like MaitaiBlankView that claims no command, event, widget or panel, with one difference:
 * it builds a message popup for transient view -2147445646. MaitaiEntryModule picks it when
 * ModuleConfig.useWidgetView is on.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.ui.UiFactory;

final class MaitaiWidgetView extends MenuScreen implements MaitaiModuleIds
{
	
    /**
     * @param layout
     */
    public MaitaiWidgetView(ScreenLayout layout)
    {
        super(layout);
    }

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.MenuScreen#onCommand(int, com.fenvovel.tnui.core.CoreMessage)
     */
    @Override
    protected final int onCommand(int command, CoreMessage event)
    {
        // Every command is left unhandled by this view.
        return -1;
    }

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.MenuScreen#showTransientView(int)
     */
    @Override
    protected final ContainerWidget showTransientView(int id)
    {
        PopupWidget popup;
        // -2147445646 is the state entered while CarModeManager fetches the request (after
        // 2039001) and again after a validated address (after 3001014), so the popup covers both
        // waits. Every other id gets null and no transient view.
        switch (id)
        {
            case -2147445646:
                popup = UiFactory.getInstance().createMessagePopup(id, "");
                break;
            default:
                popup = null;
                break;
        }
        return popup;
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
    protected final boolean showWidget(int viewId, ContainerWidget container)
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
