/*
 * ResourceLoader returning the owner layout's nextButton value (key 45) on every load, directly
 * rather than through BoxingCache; the widget argument is ignored.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class ReferenceValue
implements ResourceLoader {
    private DestinationScreen owner;

    ReferenceValue(DestinationScreen owner) {
        this.owner = owner;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        return ((ScreenLayout)this.owner.model).nextButton.getValue();
    }
}
