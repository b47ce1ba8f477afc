/*
 * Base for map annotations drawn as widgets into an offscreen image and registered with the map
 * engine. refreshAnnotation gets an image from the subclass through createGraphic, paints the
 * widget into it flipped vertically, replaces any graphic registered earlier, and passes the new
 * graphic id to the subclass's addAnnotationToView. annotationId carries that graphic id from one
 * refresh to the next. The bounds values come only from setBounds2.
 */
package com.fenvovel.ui.citizen.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class AnnotationOverlay extends Widget implements AnnotatedWidget
{
	
	// instance fields
	private long annotationId = -1L;
	private int boundsLeft;
	private int boundsTop;
	private int boundsRight;

	public AnnotationOverlay(int id)
	{
		super(id, true);
		peer = new EmptyListener(this);
	}

	@Override
	public final long refreshAnnotation()
	{
		MapEngine map = MapManager.getInstance().getEngine();
		long viewId = map.getViewId();
		// Stays 0 when createGraphic returns null or an image without a native image, so nothing
		// is drawn, removed or registered.
		long result = 0;
		Image graphic = createGraphic();
		if (graphic != null && graphic.getNativeImage() != null)
		{
			drawFlipped(graphic.getGraphics(), graphic);
			// Removing first keeps repeated refreshes from piling up graphics in the engine.
			if (annotationId >= 0) map.removeAnnotationGraphic(annotationId);
			annotationId = addGraphicAsAnnotation(map, graphic);
			// A negative id from the engine makes the method return -1 without adding anything to
			// the view.
			if( annotationId >= 0)
				result = addAnnotationToView(viewId, annotationId);
			else result = -1;
		}
		return result;
	}
	
	@Override
	public final long getAnnotationId()
	{
		return annotationId;
	}

	public final int getBoundsLeft()
	{
		return boundsLeft;
	}
	
	public final int getBoundsTop()
	{
		return boundsTop;
	}
	
	public final int getBoundsRight()
	{
		return boundsRight;
	}
	
	protected abstract Image createGraphic();

	protected abstract long addAnnotationToView(long viewId, long annotationId);

	/**
	 * Copies the pixels of the graphic and registers them with the map as an annotation graphic.
	 */
	public long addGraphicAsAnnotation(MapEngine map, Image graphic)
	{
		// Four bytes per pixel: a 20x30 image gives 600 << 2 = 2400 bytes, since the product is
		// computed before the shift.
		ByteBuffer array = ByteBuffer.allocateDirect(graphic.getWidth() * graphic.getHeight() << 2);
		Object nativeimage = graphic.getNativeImage();
		// For any other native image type the buffer is left unwritten, so flip sets the limit to
		// 0 and an empty array is registered with the image's width and height.
		if (nativeimage instanceof Bitmap)
		{
			Bitmap bitmap = (Bitmap) nativeimage;
			bitmap.copyPixelsToBuffer(array);
		}
		((Buffer) array).flip();
		byte[] bytes = new byte[array.limit()];
		array.get(bytes);
		long imageid = map.addAnnotationGraphic(bytes, graphic.getWidth(), graphic.getHeight());
		return imageid;
	}

	/**
	 * Paints this widget into the graphics, flipped vertically over the height of the image.
	 */
	public final void drawFlipped(Graphics g, Image original)
	{
		Object canvas = g.getNativeHandle();
		if (canvas instanceof Canvas)
		{
			// The matrix keeps x and maps y to height - y, so with a height of 40 row 0 lands at
			// 40 and row 10 at 30.
			float[] floats =
			{
					1, 0, 0, 0, -1, original.getHeight(), 0, 0, 1
			};
			Matrix matrix = new Matrix();
			matrix.setValues(floats);
			// Saving and restoring around the concat limits the flip to this paint call; if the
			// handle is not a Canvas nothing is painted.
			int layer = ((Canvas) canvas).save(android.graphics.Canvas.MATRIX_SAVE_FLAG);
			((Canvas) canvas).concat(matrix);
			paint(g);
			((Canvas) canvas).restoreToCount(layer);
		}
	}	

	@Override
	public void setBounds2(int widthConstraint, int heightConstraint, int widthSpec, int heightSpec)
	{
		// heightConstraint is ignored; boundsTop takes widthSpec and boundsRight takes heightSpec.
		this.boundsLeft = widthConstraint;
		this.boundsTop = widthSpec;
		this.boundsRight = heightSpec;
	}

	@Override
	public boolean onPress(int xPercent, int yPercent)
	{
		return false;
	}

	@Override
	public boolean onClick(int xPercent, int yPercent)
	{
		return false;
	}

	@Override
	public boolean getLastRun()
	{
		return false;
	}

	@Override
	public boolean isSelectable()
	{
		return false;
	}	
	
	public abstract com.fenvovel.data.datatypes.address.Address getAddress();
}
