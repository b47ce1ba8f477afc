/*
 * Supplies two layout heights as percentages of the display height: key 1 gets 6 or 8 percent, key
 * 2 gets 9 or 12, with the smaller share when getScreenWidth() reports 1. The constructor
 * registers one EventHandler2 for each key with this source, and resolveLayoutValue answers them,
 * returning null for any other key.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.util.BoxingCache;

public class BrowserSizeSource extends ScreenLayout
{
  public BrowserSizeSource()
  {
    new EventHandler2(BoxingCache.valueOf(2), this);
    new EventHandler2(BoxingCache.valueOf(1), this);
  }

  @Override
  protected Object resolveLayoutValue(EventHandler2 feventHandler)
  {
    Object value = null;
    switch (((Integer) feventHandler.key).intValue())
    {
      case 1:
    	{
      // Integer math truncates: a 750-pixel display gives 45 or 60.
      value = ((DisplayCanvas) GraphicsFactory.instance)
          .getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig
          .getDisplayHeight() * 6 / 100) : BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 8 / 100);
      break;
    	}
      case 2:
      {
        value = ((DisplayCanvas) GraphicsFactory.instance)
        .getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig
        .getDisplayHeight() * 9 / 100) : BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 12 / 100);
        break;
      }
    }
    
    return value;
  }
}
