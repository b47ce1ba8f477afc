/*
 * Resource loader that returns, boxed, the int fixed at construction on every load call. Neither
 * the screen argument nor the source handler is used.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * value provider
 *
 */
final class IntValueProvider implements ResourceLoader
{
	/** the value */
	private int value;

	
	/**
	 * @param addressMapScreen
	 * @param value
	 *
	 */
	IntValueProvider(AddressMapScreen addressMapScreen, int value)
	{
		this.value = value;
	}

	
	/* (non-Javadoc)
	 * @see com.fenvovel.tnui.core.ResourceLoader#load(com.fenvovel.tnui.core.EventHandler2)
	 */
	@Override
	public final Object load(EventHandler2 source)
	{
		return BoxingCache.valueOf(value);
	}
}
