/*
 * Loader returning the factory's cached value plus a screen-derived offset: screen height * 1000 /
 * 10000 in landscape, otherwise the longer screen side * 660 / 10000.
 */
package com.fenvovel.ui;

final class MapScaleOffset
	implements com.fenvovel.tnui.core.ResourceLoader
{

	MapScaleOffset(com.fenvovel.ui.UiFactory uifactory)
	{
		source = uifactory;
	}

	@Override
	public final Object load(com.fenvovel.tnui.core.EventHandler2 loadingevent)
	{
		int j = Math.max(com.fenvovel.module.ModuleConfig.getScreenHeight(), com.fenvovel.module.ModuleConfig.getScreenWidth());
		int i;
		if(com.fenvovel.module.ModuleConfig.isLandscape())
			i = (com.fenvovel.module.ModuleConfig.getScreenHeight() * 1000) / 10000;
		else
			i = (j * 660) / 10000;
		return com.fenvovel.util.BoxingCache.valueOf(source.getCachedValue() + i);
	}

	private UiFactory source;
}
