/*
 * Resource loader that returns a boxed zero on every load, whatever the source handler. The
 * AddressMapScreen argument is not kept.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * default zero provider
 *
 */
final class DefaultZeroProvider implements ResourceLoader
{
	
	/**
	 * @param addressMapScreen
	 *
	 */
	DefaultZeroProvider(AddressMapScreen addressMapScreen)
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
