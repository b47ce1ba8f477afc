/*
 * Resource loader whose load always returns the boxed integer 4, ignoring both the factory and the
 * loading event.
 */
package com.fenvovel.ui;

final class FourPixelValue
	implements com.fenvovel.tnui.core.ResourceLoader
{

	FourPixelValue(com.fenvovel.ui.UiFactory uifactory)
	{
	}

	@Override
	public final Object load(com.fenvovel.tnui.core.EventHandler2 loadingevent)
	{
		return com.fenvovel.util.BoxingCache.valueOf(4);
	}
}
