/*
 * Draws a map button with two looks, follow and free, chosen by followCar, and on a type-3 message
 * with holder value 1 zooms the map one way or the other before posting a MapTransitionTask. paint
 * stretches a background over the whole widget, then draws an icon at its centre. highlighted and
 * compact select the alternate background and icon variants.
 */
package com.fenvovel.module.nav;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.citizen.map.CitizenMapController;

public final class NavigationIndicator extends Widget {
	private boolean followCar;
	private boolean highlighted;
	private boolean compact;
	/**
	 * Reassigned on every paint, so it only holds the last icon drawn.
	 */
	private Image indicatorImage;

	protected NavigationIndicator() {
		super(0);
	}

	@Override
	protected final boolean onEvent(CoreMessage msg) {
		switch (msg.type) {
			case 3:
				switch (msg.holder.value) {
					case 1: {
						// Adding 0.5 before the int cast rounds a non-negative zoom to the nearest
						// level, so 4.6 becomes 5, which blocks zoomOut in free mode.
						int zoomLevel = (int) (CitizenMapController.getInstance().getZoom() + 0.5);

						// In follow mode zoomIn runs only above zoom 0, and in free mode
						// zoomOut runs only below zoom 5. The transition task is posted either
						// way.
						if (followCar) {
							if (zoomLevel > 0) {
								CitizenMapController.getInstance().zoomIn();
							}
						} else {
							if (zoomLevel < 5) {
								CitizenMapController.getInstance().zoomOut();
							}
						}
						CitizenMapController.getInstance().post(new MapTransitionTask(this));
						return super.onEvent(msg);
					}
				}
				break;
		}
		return super.onEvent(msg);
	}

	@Override
	protected final void paint(Graphics g) {
		int w = getPeerWidth();
		int h = getPeerHeight();
		// orientationFlag is 1 only when getScreenWidth returns exactly 1; any other width gives
		// 0.
		int orientationFlag = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ? 1 : 0;
		boolean focused = isFocused();
		Image background;
		// The plain follow and free images with focus variants are used only when orientationFlag
		// is 0 and the screen is not large. Otherwise the alt images are used, whose focused form
		// also needs highlighted for follow or compact for free.
		if (orientationFlag == 0 && !ModuleConfig.isLargeScreen()) {
			if (followCar) {
				if (focused) {
					background = ImageResolver.followButtonFocused.getImage();
				} else {
					background = ImageResolver.followButtonUnfocused.getImage();
				}
			} else if (focused) {
				background = ImageResolver.freeButtonFocused.getImage();
			} else {
				background = ImageResolver.freeButtonUnfocused.getImage();
			}
		} else if (followCar) {
			if (focused && highlighted) {
				background = ImageResolver.followButtonAltFocused.getImage();
			} else {
				background = ImageResolver.followButtonAlt.getImage();
			}
		} else if (focused && compact) {
			background = ImageResolver.freeButtonAltFocused.getImage();
		} else {
			background = ImageResolver.freeButtonAlt.getImage();
		}
		// Width and height are set on the image itself so it fills the widget from the origin.
		background.setWidth(w);
		background.setHeight(h);
		g.drawImage2(background, 0, 0, 20);
		int centerX = w / 2;
		int centerY = h / 2;
		if (followCar) {
			if (highlighted) {
				indicatorImage = IconResources.followIconHighlighted.getImage();
			} else {
				indicatorImage = IconResources.followIconNormal.getImage();
			}
		} else if (compact) {
			indicatorImage = IconResources.freeIconCompact.getImage();
		} else {
			indicatorImage = IconResources.freeIconNormal.getImage();
		}
		g.drawImage2(indicatorImage, centerX, centerY, 3);
	}
}
