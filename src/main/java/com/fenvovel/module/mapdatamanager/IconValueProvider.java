/*
 * Resource loader that returns, boxed, the int fixed at construction on every load.
 * DownloadProgressWidget.show gives it the status font ascent for key -10000001 of the progress
 * label.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * icon provider
 *
 */
final class IconValueProvider implements ResourceLoader
{
	/** the value */
	private int value;

	
	/**
	 * @param downloadProgressWidget
	 * @param value
	 *
	 */
	IconValueProvider(DownloadProgressWidget downloadProgressWidget, int value)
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
