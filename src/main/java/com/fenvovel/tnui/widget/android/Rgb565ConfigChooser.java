/*
 * Config chooser that passes one fixed set of sizes to ConfigChooser.
 */
package com.fenvovel.tnui.widget.android;

final class Rgb565ConfigChooser extends ConfigChooser {
	public Rgb565ConfigChooser(GlSurfaceHost host, boolean translucent) {
		super(host, 5, 6, 5, 0, 16, 0);
	}
}
