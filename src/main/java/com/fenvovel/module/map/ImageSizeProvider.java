/*
 * Resource loader that reports the width of the image given at construction, boxed through
 * BoxingCache. getWidth is called on every load, not cached; the source handler is ignored.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.util.BoxingCache;

/**
 * ImageSize provider
 *
 */
final class ImageSizeProvider implements ResourceLoader
{
	/** the image */
	private Image image;

	
	/**
	 * @param addressMapScreen
	 * @param image
	 *
	 */
	ImageSizeProvider(AddressMapScreen addressMapScreen, Image image)
	{
		// Only the image is kept; the screen argument is dropped.
		this.image = image;
	}

	
	/* (non-Javadoc)
	 * @see com.fenvovel.tnui.core.ResourceLoader#load(com.fenvovel.tnui.core.EventHandler2)
	 */
	@Override
	public final Object load(EventHandler2 source)
	{
		return BoxingCache.valueOf(image.getWidth());
	}
}
