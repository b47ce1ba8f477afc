/*
 * Answers every layout-property request with the int given at construction, boxed through
 * BoxingCache. The presenter argument is accepted but not stored.
 */
package com.fenvovel.module.entry;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class IntValueProviderE implements ResourceLoader {

    private int value;

    IntValueProviderE(EntryPresenter presenter, int value) {
        this.value = value;
    }

    @Override
    public final Object load(EventHandler2 layoutProp) {
        return BoxingCache.valueOf(value);
    }

}
