/*
 * Pairs a composed stop image with the name of the screen annotation type that displays it.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.tnui.graphics.Image;

public final class StopIcon {
	String label = null;
	Image icon = null;
	
	public StopIcon(Image icon, String label) {
	    this.label =  label;
	    this.icon = icon;
	}
}
