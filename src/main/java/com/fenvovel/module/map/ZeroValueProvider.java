/*
 * Resource loader that returns a boxed zero on each load, ignoring the source handler. The
 * AddressMapScreen argument is not kept.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * zero value provider
 *
 */
final class ZeroValueProvider implements ResourceLoader
{
	
	/**
	 * @param addressMapScreen
	 *
	 */
	ZeroValueProvider(AddressMapScreen addressMapScreen)
	{
	}

	
	/* (non-Javadoc)
	 * @see com.fenvovel.tnui.core.ResourceLoader#load(com.fenvovel.tnui.core.EventHandler2)
	 */
	@Override
	public final Object load(EventHandler2 source)
	{
		return BoxingCache.valueOf(0);
	}
}
