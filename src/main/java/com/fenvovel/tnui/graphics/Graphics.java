/*
 * Abstract drawing surface with colour, stroke, clip, font, alpha and antialias state plus shape,
 * text and image drawing. The static instance is the single shared object: CoreView.onDraw sets
 * its native handle to each Canvas before painting, so drawing code reaches the current canvas
 * through it.
 */
package com.fenvovel.tnui.graphics;

public abstract class Graphics {
	public static final int WHITE = 0xFFFFFFFF;
    
    /**
     * Must be assigned before any CoreView draws; because it is shared, colour and translation
     * carry over between callers unless they restore them, as NinePatchDrawState does.
     */
    public static Graphics instance;

	/**
	 * NinePatchDrawState calls this with the bounds origin and later with the negated values to
	 * undo it.
	 */
	public abstract void translate(int tx, int ty);

    abstract public int getColor();
    
	public abstract void setColor(int color);

	/**
	 * Sets the colour from its alpha, red, green and blue parts, each 0 to 255; unlike
	 * setColor(int), the alpha is kept.
	 */
	public abstract void setColor(int alpha, int red, int green, int blue);
	public abstract void setStyle(int style);

	public abstract void setStrokeWidth(int x, int y, int z);

	public abstract void drawArc(int x, int y, int width, int height,
			int aArc, int aStart);

	public abstract void drawLine(int x1, int y1, int x2, int y2);

	public abstract void drawRect(int x, int y, int width, int height);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void fillPolygon(int x, int y, int width, int height);
	public abstract void drawText(String text, int x, int y, int anchor);

	/**
	 * NinePatchDrawState passes null for src and a destination whose right and bottom are edge
	 * coordinates, not sizes.
	 */
	public abstract void drawImageRegion(Image image, Rect2 src, Rect2 displayRect);

	public abstract void drawImage2(Image image, int x, int y, int anchor);

	public abstract void setClipRect(Rect2 clipRect);

	public abstract boolean clipIntersects(Rect2 clip, int x, int y, int width, int height);


	public abstract void intersectClip(Rect2 r);

	public abstract void setClipBounds(Rect2 r);

	public abstract void setNativeHandle(Object nativeGraphics);

	public abstract Object getNativeHandle();

    public abstract boolean isAntialias();
    
    public abstract void setAntialias(boolean antialias);

    public abstract FontMetrics getFont();
    
    public abstract void setFont(FontMetrics font);
    
    public abstract void setAlpha(int alpha);
    
    public abstract int getAlpha();
    
	public abstract void flush();

}
