/*
 * Loader returning the fixed int it was built with, which MarkerSprite supplies as its width; the
 * sprite argument is unused.
 */
package com.fenvovel.ui.citizen;

final class MarkerValueProviderA
	implements com.fenvovel.tnui.core.ResourceLoader
{

	MarkerValueProviderA(com.fenvovel.ui.citizen.MarkerSprite markersprite, int i)
	{
		j = i;
	}

	@Override
	public final Object load(com.fenvovel.tnui.core.EventHandler2 loadingevent)
	{
		return com.fenvovel.util.BoxingCache.valueOf(j);
	}

	private int j;
}
