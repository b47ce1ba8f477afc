package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns width 35% using the maximum between width and height.
 */
final class MaxSideDimension350 implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
   MaxSideDimension350(UiFactory ui) {
   }

   /**
    * <p>Returns width 35% using the maximum between width and height</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // The divisor is 1000, so 350 means 35%. For example, a longer side of 1280 gives 448.
      return BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 350) / 1000);
   }
}
