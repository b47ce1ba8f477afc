/*
 * A layout model with no data: resolveLayoutValue returns null for every handler, so both Maitai
 * views are built over an empty model.
 */
package com.fenvovel.sdk.maitai.module;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;

final class MaitaiNullModel extends ScreenLayout
{

    /* (non-Javadoc)
     * @see com.fenvovel.mvc.ScreenLayout#resolveLayoutValue(com.fenvovel.tnui.core.EventHandler2)
     */
    @Override
    protected final Object resolveLayoutValue(EventHandler2 eventHandler)
    {
        return null;
    }

}
