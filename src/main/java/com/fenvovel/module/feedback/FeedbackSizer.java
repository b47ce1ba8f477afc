/*
 * Supplies screen-dependent sizes for the feedback layouts. Each public handle is an EventHandler2
 * carrying an integer key from 1 to 11 together with this sizer. resolveLayoutValue maps the key
 * to a boxed pixel count computed from the ModuleConfig display size or from the height of skin
 * image 1003. For most keys it picks between two ratios depending on whether the canvas reports a
 * screen width of 1.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

final class FeedbackSizer extends ScreenLayout
{
    /**
     * Keys must stay distinct and match the cases in resolveLayoutValue; a key with no case
     * resolves to null.
     */
    public EventHandler2 messageField = new EventHandler2(BoxingCache.valueOf(2), this);
     
    public EventHandler2 phoneField = new EventHandler2(BoxingCache.valueOf(1), this);
     
    public EventHandler2 contactButton = new EventHandler2(BoxingCache.valueOf(3), this);
     
    public EventHandler2 dialButton = new EventHandler2(BoxingCache.valueOf(4), this);
    
    public EventHandler2 cancelButton = new EventHandler2(BoxingCache.valueOf(5), this);
          
    public EventHandler2 callButton = new EventHandler2(BoxingCache.valueOf(6), this);
     
    public EventHandler2 chatButton = new EventHandler2(BoxingCache.valueOf(7), this);
     
    public EventHandler2 locateButton = new EventHandler2(BoxingCache.valueOf(8), this);
    
    public EventHandler2 dismissButton = new EventHandler2(BoxingCache.valueOf(9), this);  
	
	public EventHandler2 submitButton = new EventHandler2(BoxingCache.valueOf(10), this);
	
	public EventHandler2 closeButton = new EventHandler2(BoxingCache.valueOf(11), this);
     

    public FeedbackSizer()
    {}

    
    protected final Object resolveLayoutValue(EventHandler2 nameKey)
    {
        // The handle's key must be an Integer, or the cast throws ClassCastException. Values are
        // computed on each call from the current display; nothing is cached here.
        int sizeKey = ((Integer) nameKey.key).intValue();
        int v = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
        Object result = null;
        switch (sizeKey)
        {
            case 1:
                // Key 1 picks one of three ratios in ten-thousandths of the display width. With a
                // width of 480, a canvas not reporting 1 and no compact mode, 480 * 1270 / 10000
                // gives 6 after integer division.
                if ( v == 1 )
                {
                    result = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 850 / 10000);
                }
                else
                {
                    if ( ModuleConfig.isCompact( ))
                    {
                        result = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 938 / 10000);
                    }
                    else
                    {
                        result = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 1270 / 10000);
                    }
                }
                break;
                
            case 2:
                result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 20 / 100)
                        : BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 30 / 100));
                
                break;
                
            case 3:
                // For a display width of 480: 480 * 70 / 100 = 336 when the canvas reports 1,
                // otherwise 480 * 58 / 100 = 278 after truncation.
                result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 70 / 100)
                        : BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 58 / 100));
                break;
                
            case 4:
                // The shifts multiply: with a width of 480, (480 << 2) / 100 = 19, against 480 * 5
                // / 100 = 24.
                result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf((ModuleConfig.getDisplayWidth() << 2) / 100)
                        : BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 5 / 100));
                break;
                
            case 5:
                result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 60 / 100)
                        : BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 55 / 100));
                break;
                
            case 6:
                result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getDisplayWidth() / 100)
                        : BoxingCache.valueOf((ModuleConfig.getDisplayWidth() << 1) / 100));
                break;
                
            case 7:
                result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 92 / 100)
                        : BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 94 / 100));
                break;
                
            case 8:
                result = BoxingCache.valueOf(Skin.getInstance().getImage(1003).getHeight());
                break;
                
            case 9:
                // With image 1003 60 pixels tall, this gives (60 << 1) / 3 = 40 when the canvas
                // reports 1, otherwise 60 / 10 = 6.
                result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                        .valueOf((Skin.getInstance().getImage(1003).getHeight() << 1) / 3)
                        : BoxingCache.valueOf(Skin.getInstance().getImage(1003).getHeight() / 10);
                break;
                
            case 10:
    		    // Half the display height, with no screen-width check.
    		    result = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() / 2);
    		    break;
    		case 11:
    		    // For a width of 480: (480 << 1) / 3 = 320, or 480 * 68 / 100 = 326.
    		    result = (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
            			.valueOf((ModuleConfig.getDisplayWidth() << 1) / 3)
            	        : BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 68 / 100);
        		break;
            // Any other key returns null.
            default:
                break;
        }

        return result;
    }
}
