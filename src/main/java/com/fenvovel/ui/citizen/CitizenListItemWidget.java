/*
 * Reports the peer width of the owning TextInputWidget's textField as its value, reached through
 * the adapter, or 0 while that field is null.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class CitizenListItemWidget extends EventHandler2 {

    CitizenListItemWidget(CitizenListAdapter adapter, Object key, ResourceLoader proxy) {
        super(null, null);
        this.owner = adapter;
    }

    private CitizenListAdapter owner = null;

    @Override
    public final int getValue() {
        return (owner.owner.textField != null ? owner.owner.textField.getPeerWidth() : 0);
    }
}
