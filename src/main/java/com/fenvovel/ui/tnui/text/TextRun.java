/*
 * Pairs font metrics with a length; both fields stay public and can be changed after construction.
 */
package com.fenvovel.ui.tnui.text;

import com.fenvovel.tnui.graphics.FontMetrics;

public final class TextRun {
    public FontMetrics font;
    public int length;

	public TextRun(FontMetrics font, int length) {
        super();        
        this.font = font;
        this.length = length;
    }
	
}
