/*
 * Sets the map engine's rendering mode to 4 on the view from getViewId2; TurnMapModel posts it to
 * the map controller when the screen activates.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RenderingModeSetter implements Runnable
{
	/**
	 * The model argument is not stored, because run reads everything through static lookups.
	 */
	RenderingModeSetter(TurnMapModel controller)
	{
	}
	
	@Override
	public final void run()
	{
		long viewId = CitizenMapController.getViewId2();
		
		MapEngine mapEngine = MapManager.getInstance().getEngine();
		mapEngine.setRenderingMode(viewId, 4);
	}
}
