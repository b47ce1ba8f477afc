package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns 95% of the minimum between width and height.
 */
final class MinSideDimension95 implements ResourceLoader {
   
   /**
    * Constructs the dimension.
    *
    * @param ui the UI factory
    */
   MinSideDimension95(UiFactory ui) {
   }

   /**
    * <p>Returns 95% of the minimum between width and height</p>
    * @see com.fenvovel.tnui.core.ResourceLoader#compute(EventHandler2)
    */
   @Override
   public final Object load(EventHandler2 controller) {
      // Recomputed on each call from the current display size. For example, 720 x 1280 gives 720 *
      // 95 / 100 = 684.
      return BoxingCache.valueOf((Math.min(ModuleConfig.getDisplayWidth(), ModuleConfig.getDisplayHeight()) * 95) / 100);
   }
}
