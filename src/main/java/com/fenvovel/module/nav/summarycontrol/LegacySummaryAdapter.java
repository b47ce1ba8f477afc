/*
 * Summary screen that SummaryController builds when ModuleConfig.useNewLayout is false. Every
 * override returns false, 0 or null, so the class creates no panel, widget or transient view and
 * handles no event or command of its own.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

public final class LegacySummaryAdapter extends MenuScreen implements AlipayTarget
{
    /**
     * Hands the layout model straight to MenuScreen; SummaryController always passes a new
     * SummaryModel here.
     */
    public LegacySummaryAdapter(ScreenLayout model)
    {
        super(model);
    }

    @Override
    protected final boolean handleEvent(int sourceId, CommandSet view)
    {
        return false;
    }

    @Override
    protected final int onCommand(int commandId, final CoreMessage value)
    {
        return 0;
    }

    @Override
    protected final ContainerWidget showTransientView(int sourceId)
    {
        return null;
    }

    @Override
    protected final boolean showWidget(int viewId, final ContainerWidget child)
    {
        return false;

    }

    @Override
    protected final CommandSet createPanel(int sourceId)
    {
        return null;
    }
}
