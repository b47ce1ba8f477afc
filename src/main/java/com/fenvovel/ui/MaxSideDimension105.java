package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns height 10.5% using the maximum between width and height.
 */
final class MaxSideDimension105 implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
   MaxSideDimension105(UiFactory ui) {
   }

   /**
    * <p>Returns height 10.5% using the maximum between width and height</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // The divisor is 1000, so 105 means 10.5%. For example, a longer side of 1280 gives 134
      // after truncation.
      return BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 105) / 1000);
   }
}
