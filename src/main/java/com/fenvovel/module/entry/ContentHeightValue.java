/*
 * Computes the height left for logBar in the settings panel. It takes the screen height minus the
 * status bar and the tinyLabelSize row. Once mainMenu has children, it also subtracts the height
 * of button 1101 and two cancelButton spacers.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;

final class ContentHeightValue implements ResourceLoader {
    private EntryPresenter presenter;
    private ToggleWidget panel;

    ContentHeightValue(EntryPresenter source, ToggleWidget target) {
        presenter = source;
        panel = target;
    }

    @Override
    public final Object load(EventHandler2 evHdlr) {
        int smallLabel = ((EntryLayout) presenter.model).tinyLabelSize.getValue();
        int dgWizIcon = 0;
        if (panel.getChildCount() > 0) {
            Widget child = panel.findDescendantById(panel, 1101);
            // Shifting by 1 doubles cancelButton, once for the spacer above the button and once
            // for the one below. For example, 60 + (16 << 1) gives 92.
            dgWizIcon = child.getHeightStyle() + (((EntryLayout) presenter.model).cancelButton.getValue() << 1);
        }
        return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - smallLabel - dgWizIcon);
    }
}
