/*
 * Returns the width as an Integer, boxed from the conditional expression and read anew on each
 * load, so the screen-width fallback follows the canvas at call time; the controller argument is
 * unused.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

/**
 * Supplies the image width, or the screen width when there is no image.
 */
final class ImageSizeProvider  implements ResourceLoader
{
    
    private Image image;

    
    ImageSizeProvider(final LocateFamilyController owner,Image image)
    {
        this.image = image;
        
    }
    
    @Override
    public final Object load(final EventHandler2 widget)
    {
        return image != null ? image.getWidth() : ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
    }
}
