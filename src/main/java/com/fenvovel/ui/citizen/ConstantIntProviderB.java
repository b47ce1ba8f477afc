/*
 * Loader that returns the int passed to its constructor, boxed, on each load; the panel argument
 * is ignored.
 */
package com.fenvovel.ui.citizen;

final class ConstantIntProviderB
	implements com.fenvovel.tnui.core.ResourceLoader
{

	ConstantIntProviderB(CitizenLocationDataDetailPanel citizenstyle, int i)
	{
		value = i;
	}

	@Override
	public final Object load(com.fenvovel.tnui.core.EventHandler2 loadingevent)
	{
		return com.fenvovel.util.BoxingCache.valueOf(value);
	}

	private int value;
}
