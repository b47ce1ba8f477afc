/*
 * Layout model shared by both summary adapters; resolveLayoutValue returns null for every handler.
 */
package com.fenvovel.module.nav.summarycontrol;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;

public final class SummaryModel extends ScreenLayout
{
    @Override
    protected final Object resolveLayoutValue(final EventHandler2 eh)
    {
        return null;
    }
}
