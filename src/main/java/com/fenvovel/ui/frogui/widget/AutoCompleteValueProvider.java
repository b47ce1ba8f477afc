package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 *
 * Provides the value of an AutoCompleteField
 *
 */
final class AutoCompleteValueProvider implements ResourceLoader {

    /**
     * Installed by AutoCompleteField.attach as the list theme width entry.
     */
    private AutoCompleteField owner;

    /**
     * Create the new provider
     *
     * @param acField
     *            AutoCompleteField
     */
    AutoCompleteValueProvider(final AutoCompleteField acField) {
        super();
        this.owner = acField;
    }

    /**
     * Get the value
     *
     * @param handler
     *            EventHandler2
     * @return Object
     */
    @Override
    public final Object load(final EventHandler2 handler) {
        // Re-read on each call, so it always reflects the field's current value, boxed.
        return BoxingCache.valueOf(this.owner.getPeerWidth());
    }

}
