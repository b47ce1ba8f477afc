/*
 * Loads the height left for the text of the 2041 panel. It takes the screen height minus the
 * status bar and the statusLabel, upgradeButton and legalLabel rows, all read from the EntryLayout
 * model on each load.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RemainingHeightValue implements ResourceLoader {
    private EntryPresenter presenter;

    RemainingHeightValue(EntryPresenter source) {
        presenter = source;
    }

    @Override
    public final Object load(EventHandler2 evHdlr) {
        int pharmaLabel = ((EntryLayout) presenter.model).statusLabel.getValue();
        int dgWizIcon = ((EntryLayout) presenter.model).upgradeButton.getValue();
        int smallLabel = ((EntryLayout) presenter.model).legalLabel.getValue();
        // Example: 800 - 40 - 40 - 57 - 80 gives 583; a negative result is returned as it is.
        return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - pharmaLabel - dgWizIcon - smallLabel);
    }
}
