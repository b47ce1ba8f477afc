package com.fenvovel.module.entry;

import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenWebComponent;

/**
 * Listener that puts the extras page back into the view cache unless it was dismissed.
 */
final class DismissListener extends WidgetListener
{
    private CitizenWebComponent page;
    /**
     * Set by the first widget event and never cleared, so every later message skips re-caching.
     */
    private boolean dismissed = false;
    
    DismissListener(CitizenWebComponent page)
    {
        super();
        this.page = page;
    }
    
    @Override
    public final void onEvent(BrowserWidget source, String type)
    {
        dismissed = true;
    }

    @Override
    public final void onMessage(String message)
    {
        // Cached under "extras", the page id EntryPage gives the extras browser page.
        if (!dismissed)
        {
            // put back to the page cache if the view are not re-shown.
            ViewCache.getInstance().storeView("extras", page);
        }
    }
}
