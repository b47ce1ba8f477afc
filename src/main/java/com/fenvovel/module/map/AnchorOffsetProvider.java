package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * anchor offset provider
 *
 */
final class AnchorOffsetProvider implements ResourceLoader
{
	/** anchor offset */
	private int offset;

	/** anchor */
	private EventHandler2 anchor;

	
	/**
	 * @param addressMapScreen
	 * @param offset
	 * @param anchor
	 *
	 */
	AnchorOffsetProvider(AddressMapScreen addressMapScreen, int offset, EventHandler2 anchor)
	{
		this.offset = offset;
		this.anchor = anchor;
	}

	
	/* (non-Javadoc)
	 * @see com.fenvovel.tnui.core.ResourceLoader#load(com.fenvovel.tnui.core.EventHandler2)
	 */
	@Override
	public final Object load(EventHandler2 source)
	{
		// Computed from the anchor's size on each load. For example, offset 10 with anchor size 30
		// gives -20, so negative results are possible.
		return BoxingCache.valueOf(offset - anchor.getValue());
	}
}
