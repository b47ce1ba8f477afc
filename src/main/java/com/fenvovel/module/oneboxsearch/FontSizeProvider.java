/*
 * Picks one of four heights from the screen's OneboxSearchLayout model based on the length of the
 * icon label's text, and returns it boxed. The screen's model must be a OneboxSearchLayout,
 * because it is cast on every load.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class FontSizeProvider implements ResourceLoader {
    private OneBoxSearchScreen target;
    private IconLabel widget;

    FontSizeProvider(OneBoxSearchScreen owner, IconLabel iconLabel) {
        this.target = owner;
        this.widget = iconLabel;
    }

    @Override // com.fenvovel.tnui.core.ResourceLoader
    public final Object load(EventHandler2 event) {
        // A missing label or missing text gives the same height as a text of up to two characters.
        if (this.widget == null || this.widget.getText() == null) {
            return BoxingCache.valueOf(((OneboxSearchLayout) this.target.model).resultsPaneHeight.getValue());
        }
        // Example: "ab" gives resultsPaneHeight, "abc" gives expandedPaneHeight, "abcd" gives
        // shortcutPaneHeight, and five or more characters give fullPaneHeight.
        switch (this.widget.getText().length()) {
            case 0:
            case 1:
            case 2:
                return BoxingCache.valueOf(((OneboxSearchLayout) this.target.model).resultsPaneHeight.getValue());
            case 3:
                return BoxingCache.valueOf(((OneboxSearchLayout) this.target.model).expandedPaneHeight.getValue());
            case 4:
                return BoxingCache.valueOf(((OneboxSearchLayout) this.target.model).shortcutPaneHeight.getValue());
            default:
                return BoxingCache.valueOf(((OneboxSearchLayout) this.target.model).fullPaneHeight.getValue());
        }
    }
}
