/*
 * Fits the view from CitizenMapController.getViewId2 around the route named "default", leaving
 * room for the source and destination icons. The insets are half the summed widths and heights of
 * both icon images, and a missing image counts as zero. The region spans the width widget less
 * both side insets. It is as tall as the half widget less the status bar, side widget, margin and
 * height inset.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ShowRoutesTask implements Runnable {
	
	private AddressMapScreen screen;

	ShowRoutesTask(AddressMapScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		final MapEngine engine = MapManager.getInstance().getEngine();
		final Image markerLeft = IconResources.ICON_SOURCE.getImage();
		final Image markerRight = IconResources.ICON_DESTINATION.getImage();
		int wLeft = 0;
		int hLeft = 0;
		int wRight = 0;
		int hRight = 0;
		if (markerLeft != null) {
			wLeft = markerLeft.getWidth();
			hLeft = markerLeft.getHeight();
		}

		if (markerRight != null) {
			wRight = markerRight.getWidth();
			hRight = markerRight.getHeight();
		}

		// Icons 48 and 32 wide give x = 40, so the region starts 40 in and loses 80 of width.
		int x = (wLeft + wRight) / 2;
		int y = (hLeft + hRight) / 2;
		int top = screen.model.sideWidget.getValue() + y;
		int width = ((MapLayout) screen.model).widthWidget.getValue() - (x << 1);
		int height = ((MapLayout) screen.model).halfWidget.getValue()
				- ModuleConfig.getStatusBarHeight()
				- screen.model.sideWidget.getValue()
				- ((MapLayout) screen.model).marginWidget.getValue() - y;
		engine.showRegionForRoutes(CitizenMapController.getViewId2(),
				new String[] { "default" }, x, top, width, height);
	}
}
