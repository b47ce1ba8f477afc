/*
 * Paints a bundled splash image stretched over the whole widget, calling setBacklight(1) on show
 * and setBacklight(-1) on hide.
 */
package com.fenvovel.module.entry;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.widget.NoPaintWidget;

/**
 * Background Widget for Splash.
 */
final class SplashGraphicWidget extends NoPaintWidget
{

    public SplashGraphicWidget(int containerId)
    {
        super(0);
    }

    @Override
    protected final void onShow()
    {
        super.onShow();
        ((DisplayCanvas)GraphicsFactory.instance).setBacklight(1);
    }

    @Override
    protected final void paint(Graphics graphics)
    {
        int width = getPeerWidth();
        int height = getPeerHeight();
        // Decoded on first paint and reused; onHide recycles and clears it, so the next show
        // decodes it again.
        if (backgroundImage == null)
        {
            backgroundImage = GraphicsFactory.instance.decodeImage(ResourceManager.getInstance().getStringSource().getResourceBytes(minFontFileName, "common"));
        }
        
        // Only bottom and right are set, so the image fills the rectangle from the default origin
        // to the peer width and height.
        Rect2 dest = new Rect2();
        dest.bottom = height;
        dest.right = width;
        graphics.drawImageRegion(backgroundImage, null, dest);
    }

    @Override
    protected final void onHide()
    {
        super.onHide();  
        if(backgroundImage != null)
        {
            backgroundImage.recycle();
            backgroundImage = null;
        }    
        ((DisplayCanvas)GraphicsFactory.instance).setBacklight(-1);
    }

    private final static String minFontFileName = "splash_graphic_unfocused_portrait.png";
    private Image backgroundImage;
}
