/*
 * Runnable that sets the owner's rendering mode to 2, applies it to the map engine for
 * CitizenMapController's view, then stores the owner's preferredMode in settings under key 2.
 */
package com.fenvovel.module.nav;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RenderModeUpdater implements Runnable {
	private MapCompassView owner;

	RenderModeUpdater(MapCompassView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.renderingMode = 2;
		MapManager.getInstance().getEngine().setRenderingMode(CitizenMapController.getViewId2(),
				owner.renderingMode);
		MiscDao.getInstance().getSettings().put(2, owner.preferredMode);
	}
}
