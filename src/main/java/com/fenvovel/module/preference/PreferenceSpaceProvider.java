/*
 * Sizes a list of labels as one row height (id 6) per label plus the margin (id 10) and bottom (id
 * 17) sizes. The total is capped at id 11 minus id 12, all read from the page's layout at load
 * time. Null labels count as zero rows, and three labels with row 96, margin 78 and bottom 52 give
 * 418, under a cap of 720 - 95 = 625.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PreferenceSpaceProvider implements ResourceLoader {
    private PreferencePage screen;
    private String[] labels;
    
    PreferenceSpaceProvider(PreferencePage screen, String[] strings) {
        this.screen = screen;
        this.labels = strings;
    }
    
    @Override
    public final Object load(EventHandler2 widget) {
        int result = ((this.labels != null) ? this.labels.length : 0)
            * ((PreferenceLayout) this.screen.model).rowWidget.getValue()
            + ((PreferenceLayout) this.screen.model).marginWidget3.getValue()
            + ((PreferenceLayout) this.screen.model).bottomWidget3.getValue();
        int base = ((PreferenceLayout) this.screen.model).dividerWidget.getValue()
            - ((PreferenceLayout) this.screen.model).paddingWidget3.getValue();
        return BoxingCache.valueOf(result <= base ? result : base);
    }
}
