/*
 * Loader behind sidePanel's theme key -10000005 in SyncMapScreen.createPanel. Each load recomputes
 * the value from the current label height, so it follows later changes to that label.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

/** Provides the space left below the label for the side panel. */
final class RemainingTimeValueProvider implements ResourceLoader {

	private SyncMapScreen mapPage;
	private AlignedLabel label;

	RemainingTimeValueProvider(SyncMapScreen mapPage,
							   AlignedLabel label) {

		this.mapPage = mapPage;
		this.label = label;
	}

	@Override
	public final Object load(EventHandler2 event) {

		// Example: screen 800, status bar 40, label 30, hourItem 50 gives 680. The model must be a
		// SyncValueProvider, or the cast throws ClassCastException.
		return BoxingCache.valueOf(ModuleConfig.getScreenHeight() -
												  ModuleConfig.getStatusBarHeight() -
												  label.getHeight() -
												  ((SyncValueProvider)mapPage.model).hourItem.getValue());
	}
}
