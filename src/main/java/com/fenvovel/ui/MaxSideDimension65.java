package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns height 6.5% using the maximum between width and height.
 */
final class MaxSideDimension65 implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
   MaxSideDimension65(UiFactory ui) {
   }

   /**
    * <p>Returns height 6.5% using the maximum between width and height</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // The divisor is 1000, so 65 means 6.5%. For example, a longer side of 1280 gives 83 after
      // truncation.
      return BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 65) / 1000);
   }
}
