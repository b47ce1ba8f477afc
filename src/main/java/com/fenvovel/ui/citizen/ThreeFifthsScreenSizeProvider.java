package com.fenvovel.ui.citizen;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class ThreeFifthsScreenSizeProvider implements ResourceLoader {

	ThreeFifthsScreenSizeProvider(CitizenWebComponent webComponent, int screenHalfWidth) {
		maxWidth = screenHalfWidth;
	}

	private int maxWidth;

	@Override
	public final Object load(EventHandler2 eventhandler2) {
		// dWeight is 60% of the smaller of the two values; the result is half that, capped. A
		// minimum of 400 gives 120; with maxWidth 100 the result is 80.
		int dWeight = BoxingCache.valueOf((Math.min(ModuleConfig.getScreenWidth(), ((DisplayCanvas)GraphicsFactory.instance).getColorCount())*60)/100).intValue();
		return dWeight/2 >= maxWidth ?  Integer.valueOf(maxWidth -20) :  Integer.valueOf(dWeight/2);
	}
}
