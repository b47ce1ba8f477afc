/*
 * Wraps a setPeerFocus call as a Runnable: run() passes the boolean given at construction to the
 * widget given at construction.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.Widget;

final class ApplyFlagRunnable implements Runnable
{
    private boolean flag;

    private Widget view;

    ApplyFlagRunnable(OneBoxSearchScreen host, Widget view, boolean flag)
    {
        this.view = view;
        this.flag = flag;
    }

    @Override
    public final void run()
    {
        view.setPeerFocus(flag);
    }
}
