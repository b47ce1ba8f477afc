/*
 * Returns the same value for every key: the layout's iconSize plus distanceWidth, boxed. With a
 * 320-pixel smaller side that is 22 plus 58, or 22 plus 65. owner.model must be a TurnMapLayout.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TurnMapLabelProvider implements ResourceLoader
{
	private TurnMapView owner;
	
	TurnMapLabelProvider(TurnMapView turn)
	{
		owner = turn;
	}
	
	@Override
	public final Object load(EventHandler2 key)
	{
		int w = ((TurnMapLayout)owner.model).iconSize.getValue();
		w += ((TurnMapLayout)owner.model).distanceWidth.getValue();
		return BoxingCache.valueOf(w);
	}
}
