/*
 * Layout model that answers every layout lookup with null; the controller gives one to each view
 * it creates.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;

final class UpsellEmptyModel extends ScreenLayout
{

    UpsellEmptyModel()
    {
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 eventhandler2)
    {
        return null;
    }
}
