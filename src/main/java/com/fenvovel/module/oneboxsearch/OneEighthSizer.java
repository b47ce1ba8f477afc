/*
 * Supplies a boxed size of one eighth of the smaller of the screen width and the canvas's
 * getColorCount value. For example, min(480, 800) / 8 gives 60, and integer division drops any
 * remainder.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class OneEighthSizer implements ResourceLoader {
	OneEighthSizer(SuggestListController controller) {
	}

	public final Object load(EventHandler2 handler) {
		return BoxingCache
				.valueOf(Math.min(ModuleConfig.getScreenWidth(), ((DisplayCanvas) GraphicsFactory.instance)
						.getColorCount()) / 8);
	}
}
