/*
 * Inert layout chosen when web views are unsupported: it builds no panel, shows no transient view
 * or widget, handles no event and answers every command with -1.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.module.browsersdk.NullBrowserLayout;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class UpsellNullView extends NullBrowserLayout
    implements UpsellPage
{

    public UpsellNullView(ScreenLayout screenlayout)
    {
        super(screenlayout);
    }

    @Override
    protected final int onCommand(int i, CoreMessage coremessage)
    {
        // -1 is also what UpsellWebPage returns for every command.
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
    protected final boolean showWidget(int i, ContainerWidget containerwidget)
    {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int i)
    {
        return null;
    }
}
