/*
 * Paints two images in one row, both at half the row height: the left one is placed by its half
 * width, and the right one follows the left image's full width plus gap.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;

final class IconRow extends Widget{

    private Image leftIcon ;
    private Image rightIcon ;
    /**
     * Set directly by the creator after construction; it stays zero otherwise.
     */
    int gap;

    public IconRow(int i, Image left, Image right) {
       super(0);
       
       leftIcon = left;
       rightIcon = right;
    }


    @Override
    protected final void paint(Graphics g) {
        int h = getPeerHeight();
        int resX = x + (leftIcon.getWidth()>>1);
                
        g.drawImage2(leftIcon,
                resX,
                h>>1,
                3);
        
        int starX = x + leftIcon.getWidth()+gap;
        g.drawImage2(rightIcon,
                starX,
                h>>1,
                6);
    }
}
