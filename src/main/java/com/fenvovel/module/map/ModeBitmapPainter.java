/*
 * Draw state that fills an IconLabel's whole peer area with one of two images. It picks the active
 * image while the label has focus and the inactive one otherwise, and it checks focus again on
 * each drawTo call.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.widget.IconLabel;

final class ModeBitmapPainter extends DrawState
{
    private Image inactiveImage;
    private Image activeImage;
    private IconLabel widget;

    

	ModeBitmapPainter(AddressMapScreen outer, IconLabel theWidget, Image activeBitmap, Image inactiveBitmap)
    {
        this.widget = theWidget;
        this.activeImage = activeBitmap;
        this.inactiveImage = inactiveBitmap;
    }

    @Override
    public final void drawTo(Graphics g)
    {
        // The target runs from (0,0) to the label's peer size; for example, a 120 by 40 label
        // gives the rectangle 0,0 to 120,40, and the image is drawn into that area.
        Rect2 r = new Rect2();

        r.left = 0;
        r.top = 0;
        r.right = widget.getPeerWidth();
        r.bottom = widget.getPeerHeight();

        if (widget.isFocused())
        {
            g.drawImageRegion(activeImage, null, r);
        }
        else
        {
            g.drawImageRegion(inactiveImage, null, r);
        }
    }
}
