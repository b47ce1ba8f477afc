/*
 * Loader returning the same offset that MapScaleOffset adds, with no base value: height * 1000 /
 * 10000 in landscape, else the longer screen side * 660 / 10000.
 */
package com.fenvovel.ui;

final class MapScaleValue
	implements com.fenvovel.tnui.core.ResourceLoader
{

	MapScaleValue(com.fenvovel.ui.UiFactory uifactory)
	{
	}

	@Override
	public final Object load(com.fenvovel.tnui.core.EventHandler2 loadingevent)
	{
		int i = Math.max(com.fenvovel.module.ModuleConfig.getScreenHeight(), com.fenvovel.module.ModuleConfig.getScreenWidth());
		if(com.fenvovel.module.ModuleConfig.isLandscape())
			return com.fenvovel.util.BoxingCache.valueOf((com.fenvovel.module.ModuleConfig.getScreenHeight() * 1000) / 10000);
		else
			return com.fenvovel.util.BoxingCache.valueOf((i * 660) / 10000);
	}
}
