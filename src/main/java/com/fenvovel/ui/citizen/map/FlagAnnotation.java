/*
 * Places a flag sprite on the map as a screen annotation at the stored coordinates, and registers
 * its graphic with the map engine again on every refresh.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.graphics.Image;

public final class FlagAnnotation extends SpriteAnnotation {
	public FlagAnnotation(Image graphic, double latitude, double longitude, int offsetX, int offsetY) {
		super(graphic, latitude, longitude, offsetX, 0);
	}

	@Override
	public final long refreshAnnotation() {
		MapEngine mapEngine = MapManager.getInstance().getEngine();
		long viewId = mapEngine.getViewId();
		// A graphic left from an earlier refresh is removed first, so repeated refreshes keep one
		// registered graphic per flag.
		if(this.annotationId >= 0L) {
			mapEngine.removeAnnotationGraphic(this.annotationId);
		}

		this.annotationId = mapEngine.addAnnotationGraphics(this.graphic);
		return mapEngine.addScreenAnnotation(viewId, 32, this.annotationId, this.latitude, this.longitude, 0.0D, "screen_annotations.flag_screen_annotation", "");
	}
}
