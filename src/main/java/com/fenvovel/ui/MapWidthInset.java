/*
 * Loader returning the screen width minus twice the factory's cached value; for example, width 480
 * with a cached 20 gives 440.
 */
package com.fenvovel.ui;

final class MapWidthInset
	implements com.fenvovel.tnui.core.ResourceLoader
{

	MapWidthInset(com.fenvovel.ui.UiFactory uifactory)
	{
		source = uifactory;
	}

	@Override
	public final Object load(com.fenvovel.tnui.core.EventHandler2 loadingevent)
	{
		return com.fenvovel.util.BoxingCache.valueOf(com.fenvovel.module.ModuleConfig.getScreenWidth() - 2 * source.getCachedValue());
	}

	private com.fenvovel.ui.UiFactory source;
}
