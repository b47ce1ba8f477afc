package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Returns 25% or 35% of the height, depending on the display mode.
 */
final class ScreenAdaptiveDimension implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
   ScreenAdaptiveDimension(UiFactory ui) {
   }

   /**
    * <p>Returns 25% of the height when the display mode is 1, otherwise 35%</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      DisplayCanvas canvas = (DisplayCanvas)GraphicsFactory.instance;
      
      // The test reads getScreenWidth equal to 1, not a pixel width. For example, with a height of
      // 1280 this gives 320 when it is 1, otherwise 448.
      return (canvas.getScreenWidth() == 1) ? BoxingCache.valueOf((ModuleConfig.getDisplayHeight() * 25) / 100) : BoxingCache.valueOf((ModuleConfig.getDisplayHeight() * 35) / 100);
   }
}
