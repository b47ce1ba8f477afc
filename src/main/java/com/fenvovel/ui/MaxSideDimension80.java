package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns height 8% using the maximum between width and height.
 */
final class MaxSideDimension80 implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
   MaxSideDimension80(UiFactory ui) {
   }

   /**
    * <p>Returns height 8% using the maximum between width and height</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // The divisor is 1000, so 80 means 8%. For example, a longer side of 1280 gives 102 after
      // truncation.
      return BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 80) / 1000);
   }
}
