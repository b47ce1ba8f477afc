/*
 * Supplies a boxed x position on each load that centers a widget on centerX. Half the value the
 * widget's theme holds under key -10000000 is subtracted from centerX, and the widget's value is
 * read again on every call.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.util.BoxingCache;

/**
 * centered offset provider
 *
 */
final class CenteredOffsetProvider implements ResourceLoader
{
	/** center */
	private int centerX;

	/** AlignedImageWidget */
	private AlignedImageWidget widget;

	
	/**
	 * @param addressMapScreen
	 * @param centerX
	 * @param widget
	 *
	 */
	CenteredOffsetProvider(AddressMapScreen addressMapScreen, int centerX, AlignedImageWidget widget)
	{
		this.centerX = centerX;
		this.widget = widget;
	}

	
	/* (non-Javadoc)
	 * @see com.fenvovel.tnui.core.ResourceLoader#load(com.fenvovel.tnui.core.EventHandler2)
	 */
	@Override
	public final Object load(EventHandler2 source)
	{
		// Integer halving drops the remainder: with centerX 160 and a value of 81, the result is
		// 160 - 40 = 120.
		return BoxingCache.valueOf(centerX - (widget.getTheme().get(-10000000).getValue() / 2));
	}
}
