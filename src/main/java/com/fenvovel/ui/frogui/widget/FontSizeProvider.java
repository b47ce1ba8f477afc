/*
 * Turns an integer code from a theme entry into a pixel size taken from the current screen height.
 * The result is returned boxed through BoxingCache.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.util.BoxingCache;

/*** 
 * ResourceLoader that resolves a size value from the screen height
 * 
 * 
 *
 */
final class FontSizeProvider implements ResourceLoader
{
    @Override
    public final Object load(EventHandler2 handler)
    {
        int result = 0;
        // The handler's key must be an Integer. Any code other than 1 yields 0.
        int code = (Integer)handler.key;
        int screenWidth = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
        boolean isChouJi = (screenWidth == 1);
        switch (code)
        {
        case 1:
        {
            // Code 1 gives 19/20 of the screen height when the screen width equals 1, otherwise
            // 6/10: a height of 320 gives 304 or 192.
            result = isChouJi ? (((DisplayCanvas)GraphicsFactory.instance).getScreenHeight()*19)/20:(((DisplayCanvas)GraphicsFactory.instance).getScreenHeight()*6)/10;
            break;
        }
        }
        return BoxingCache.valueOf(result);
    }
}
