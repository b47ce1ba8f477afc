/*
 * Abstract image with a stored pixel size and a DrawState that renders it; subclasses supply the
 * native image and the Graphics for drawing into it, and may override recycle and isMutable.
 */
package com.fenvovel.tnui.graphics;

public abstract class Image {

    private int pixelWidth;

    private int pixelHeight;
    
    /**
     * Set by subclasses; NinePatch installs a NinePatchDrawState in its constructor.
     */
    protected DrawState drawState;

    public abstract Graphics getGraphics();

    public abstract void setAlpha(int alpha);

    public int getHeight() {
        return pixelHeight;
    }

    public final void setWidth(int width) {
        pixelWidth = width;
    }

    abstract public Object getNativeImage();


    public final void setHeight(int height) {
        pixelHeight = height;
    }

    public int getWidth() {
        return pixelWidth;
    }

    public abstract void drawPixels(int[] rgbData, int offset, int scanLength, int x,
            int y, int width, int height);

    public void recycle() {
    }
    
	public boolean isMutable() {
		return false;
	}
    
	public final DrawState getDrawState() {
		return drawState;
	}
	
}
