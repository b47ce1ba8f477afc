package com.fenvovel.tnui.graphics;

/**
 * Platform font wrapper offering measurement methods plus the size it was created with.
 */
public abstract class FontMetrics {

	private int size;

	public FontMetrics(int size, int height) {
		this.size = size;
	}

	public abstract int getAscent();

	public abstract int getDescent();

	public abstract int getHeight();

	public abstract int charWidth(char c);

	/**
	 * The width of a wide character ('M'), for sizes measured in characters.
	 */
	public int getCharWidth() {
		return charWidth('M');
	}

	public abstract int stringWidth(String s);

	public abstract Object getNativeFont();

	public abstract Object getNativeMetrics();

	public final int getSize() {
		return size;
	}
}
