/*
 * Abstract source of platform images and fonts, reached through the static instance, that builds
 * the default and alternate fonts on first request and caches them.
 */
package com.fenvovel.tnui.graphics;

public abstract class GraphicsFactory {
	
	private FontMetrics alternateFont;

	private FontMetrics defaultFont;
	public static GraphicsFactory instance;

	public abstract Image createImage(int desWidth, int desHeight);

	public abstract Image decodeImage(byte[] data);

	public abstract void releaseNative(Object nativeImage);

	public abstract FontMetrics createFont(int face, int style, int size);

	public abstract Image wrapImage(Object nativeImage);

	/**
	 * Created once with face 0, style 8 and size 16, then the same object is returned on every
	 * later call.
	 */
	public final FontMetrics getDefaultFont() {
		if (null == defaultFont) {
			defaultFont = createFont(0, 8, 16);
		}
		return defaultFont;
	}
	
	public final FontMetrics getAlternateFont() {
		if (null == alternateFont) {
			// Takes the default font's size, building the default first if it does not exist yet.
			alternateFont = createFont(0, 1, getDefaultFont().getSize());
		}
		return alternateFont;
	}
}
