/*
 * Image widget that takes its image from one of two handlers, depending on whether the canvas
 * screen width equals 1. When locked, it sizes itself to the available area, either keeping the
 * ratio of the image plus its x/y and width/height fields or filling the area less those fields.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;

public final class AspectImageWidget extends AlignedImageWidget {
	/**
	 * setStretch(true) clears this flag; while it is true, onScrollChanged keeps the ratio.
	 */
	private boolean keepAspect = true;

	private EventHandler2 activeImage,inactiveImage;

	public AspectImageWidget(int id,EventHandler2 active,EventHandler2 inactive) {
		super(0, null);
		image = selectImage();
		this.activeImage = active;
		this.inactiveImage = inactive;
	}
	/**
	 * Returns null when the chosen handler is null.
	 */
	private Image selectImage() {
   	 	Image result = null;
	   		if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1){
				if (activeImage != null) {
					result = activeImage.getImage();
				}
	   		} else {
	   			if (inactiveImage != null) {
	   				result = inactiveImage.getImage();
				} 
			}
        return result;
   }
	@Override
	protected final void onLayout(int x, int y, int w, int h) {
		// Selecting again on every layout lets the image follow a change in screen width.
		image = selectImage();
		onScrollChanged(x, y);
		super.onLayout(x, y, w, h);
	}

	public final void setStretch(boolean stretch) {
		this.keepAspect = !stretch;
	}

	@Override
	public void onScrollChanged(int availWidth, int availHeight) {
		super.onScrollChanged(availWidth, availHeight);
		if (this.image != null && locked) {
			if (this.keepAspect) {
				int heightTotal = image.getHeight() + y + height;
				int widthTotal = image.getWidth() + x + width;
				// Compares the scale each axis allows and fits to the tighter one; for example, an
				// available area of 200x100 with totals of 100x100 gives 2.0 against 1.0, so the
				// height fills 100 and the width becomes 100*100/100 = 100.
				if (((double) availWidth) / widthTotal >= ((double) availHeight) / heightTotal) {
					heightStyle = availHeight;
					widthStyle = availHeight * widthTotal / heightTotal;
				} else {
					heightStyle = availWidth * heightTotal / widthTotal;
					widthStyle = availWidth;
				}
			} else {
				// Stretch mode fills the available area less the x/y and width/height fields.
				heightStyle = availHeight -  (y + height);
				widthStyle = availWidth - (x + width);
			}
		}
	}

}
