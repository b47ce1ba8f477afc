package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

final class PreferenceHelpItemProvider implements ResourceLoader {
    private PreferencePage screen;
    
    PreferenceHelpItemProvider(PreferencePage screen) {
        this.screen = screen;
    }
    
    /**
     * (margin minus the height of image 1024) * 2 / 5. A margin of 78 and an image of 38 give 16.
     * The result is negative if the image is taller.
     */
    @Override
    public final Object load(EventHandler2 widget) {
        return BoxingCache.valueOf(((((PreferenceLayout) this.screen.model).marginWidget3.getValue() - (Skin.getInstance().getImage(1024).getHeight())) << 1) / 5);
    }
}
