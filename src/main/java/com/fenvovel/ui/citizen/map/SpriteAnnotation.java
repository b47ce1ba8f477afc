/*
 * Places an image as a sprite on layer 32 at a fixed coordinate, shifted by a pixel offset. The
 * image is registered with the engine directly instead of being painted by the widget, so paint
 * and setBounds2 do nothing.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;

/**
 * Map annotation that shows an image as a sprite at a fixed coordinate.
 */
public class SpriteAnnotation extends Widget implements AnnotatedWidget
{
	/**
	 * -1 until the first refresh; each refresh removes the graphic under this id before adding a
	 * new one.
	 */
	long annotationId = -1;
	Image graphic;
	double latitude;
	double longitude;
	private int offsetX;
	private int offsetY;
	/**
	 * graphic must not be null, since refreshAnnotation, getPeerWidth and getPeerHeight all call
	 * methods on it.
	 */
	public SpriteAnnotation(Image graphic, double latitude, double longitude, int offsetX, int offsetY)
	{
		super(0);
		this.graphic = graphic;
		this.latitude = latitude;
		this.longitude = longitude;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public long refreshAnnotation()
	{
		MapEngine map = MapManager.getInstance().getEngine();
		long viewId = map.getViewId();
		if (annotationId >= 0) map.removeAnnotationGraphic(annotationId);
		annotationId = map.addAnnotationGraphics(graphic);
		// The sprite id is returned but not stored, so getAnnotationId keeps reporting the graphic
		// id; the layer 32 here matches getAnnotationType.
		long sprite = map.addSpriteAnnotation(viewId, 32, annotationId, latitude, longitude, 0.0, graphic.getWidth(), graphic.getHeight(), offsetX, offsetY);
		return sprite;
	}

	@Override
	public final long getAnnotationId()
	{
		return annotationId;
	}

	@Override
	public final void setBounds2(int widthConstraint, int heightConstraint, int widthSpec, int heightSpec)
	{
		
	}

	@Override
	protected final void paint(Graphics g)
	{
		
	}	
	
	@Override
	public final boolean onPress(int xPercent, int yPercent)
	{
		return false;
	}

	@Override
	public final boolean onClick(int xPercent, int yPercent)
	{
		return false;
	}

	@Override
	public final boolean getLastRun()
	{
		return false;
	}

	@Override
	public final boolean isSelectable()
	{
		return true;
	}

	@Override
	public final boolean isRotatable()
	{
		return false;
	}

	@Override
	public final int getPeerWidth()
	{
		return graphic.getWidth();
	}	

	@Override
	public final int getPeerHeight()
	{
		return graphic.getHeight();
	}

	@Override
	public final int getAnnotationType()
	{
		return 32;
	}	
	
}
